/*
 * Robolectric test of the first launch: the package's launcher Intent must open MainActivity, and
 * the categories from the R.array.categorias resource are stored once. It then checks the drawer's
 * layout, made of the all-notes row, one row per category, charts and archived. It also checks
 * that the content frame holds main.inicio and, with no notes, shows the empty-state layout. A
 * second launch must not add the categories again.
 */
package br.com.velnemex.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import br.com.velnemex.dao.CategoriaDAO;
import br.com.velnemex.model.DrawerMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Tela.limpar();
	}

	@Test
	public void inicioSemeiaCategoriasUmaVezEMostraGavetaELista() {
		Context app = RuntimeEnvironment.getApplication();
		Intent lancador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), lancador.getComponent().getClassName());
		MainActivity main = Tela.iniciar(MainActivity.class, lancador);
		String[] nomes = main.getResources().getStringArray(R.array.categorias);
		// The stored categories match the resource array one for one after the first start.
		assertEquals(nomes.length, CategoriaDAO.getInstancia(main).getLista().size());

		ListView gaveta = (ListView) main.findViewById(R.id.listview_drawer);
		// Three rows beyond the categories: all notes at 0, charts at n+1 and archived at n+2,
		// where n is the number of categories.
		assertEquals(nomes.length + 3, gaveta.getAdapter().getCount());
		assertEquals(DrawerMenuItem.TODAS_NOTAS, ((DrawerMenuItem) gaveta.getAdapter().getItem(0)).getId());
		assertEquals(main.getString(R.string.titulo_menu_1), Tela.texto(Tela.linha(gaveta, 0), R.id.titulo));
		assertEquals(DrawerMenuItem.GRAFICOS, ((DrawerMenuItem) gaveta.getAdapter().getItem(nomes.length + 1)).getId());
		assertEquals(DrawerMenuItem.ARQUIVADAS, ((DrawerMenuItem) gaveta.getAdapter().getItem(nomes.length + 2)).getId());

		NotasFragment notas = (NotasFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertSame(main.inicio, notas);
		// With no notes, the empty-state layout is shown in place of the list.
		assertEquals(View.VISIBLE, notas.layoutSemNotas.getVisibility());
		assertEquals(View.GONE, notas.layoutNotas.getVisibility());

		Tela.iniciar(MainActivity.class);
		// A second start leaves the count unchanged, so the seeding runs only while the categories
		// are empty.
		assertEquals(nomes.length, CategoriaDAO.getInstancia(main).getLista().size());
	}
}
