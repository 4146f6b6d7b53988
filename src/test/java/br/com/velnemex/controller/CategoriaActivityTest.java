/*
 * Robolectric tests of the category screens, driven the way a user drives them: the main menu
 * opens the list, and a row or the add item opens CategoriaActivity. Each test then checks what
 * the list, the spinners and CategoriaService hold. abrir keeps an ActivityController, so the list
 * or main screen can be paused and resumed to reload after CategoriaActivity saves. Dialog buttons
 * are clicked and the main looper idled before the database is checked.
 */
package br.com.velnemex.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.CategoriaService;
import br.com.velnemex.service.NotaService;
import br.com.velnemex.utils.CoresUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoriaActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test. The assertions below expect the seeded categories and no notes
		// at the start.
		Tela.limpar();
	}

	@Test
	public void listaMostraCorIconeENomeEAbreCadastroOuEdicao() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.categorias);
		// getNextStartedActivity takes the Intent that the menu click produced, and abrir builds
		// the list from it with a kept controller, so the test can later call pause and resume on
		// it.
		ActivityController<ListarCategoriaActivity> c = abrir(ListarCategoriaActivity.class, shadowOf(main).getNextStartedActivity());
		ListarCategoriaActivity listar = c.get();
		ListView lista = (ListView) listar.findViewById(R.id.listaCategoria);
		List<Categoria> cats = CategoriaService.getInstancia(listar).getCategorias();
		// One list row per stored category, in the service's order; each row is then checked
		// against the category at the same index.
		assertEquals(cats.size(), lista.getAdapter().getCount());
		for (int i = 0; i < cats.size(); i++) {
			View linha = Tela.linha(lista, i);
			assertEquals(cats.get(i).getDescricao(), Tela.texto(linha, R.id.descricao));
			// The colour is compared through the same CoresUtils call the adapter uses, so the row
			// must hold the resolved colour, not the stored number.
			assertEquals(CoresUtils.getColorResource(cats.get(i).getColor(), listar), ((ColorDrawable) linha.findViewById(R.id.horario).getBackground()).getColor());
			assertEquals(cats.get(i).getIcon(), icone(linha.findViewById(R.id.icon)));
		}

		shadowOf(listar).clickMenuItem(R.id.adicionar);
		CategoriaActivity nova = Tela.seguir(listar);
		assertFalse(nova.alterar);
		assertEquals("", nova.descricao.getText().toString());

		// Passes position 1 and id 1, opening the edit screen for the second category.
		lista.performItemClick(Tela.linha(lista, 1), 1, 1);
		CategoriaActivity edicao = Tela.seguir(listar);
		assertEquals(cats.get(1).getDescricao(), edicao.descricao.getText().toString());

		edicao.descricao.setText("Aaa");
		shadowOf(edicao).clickMenuItem(R.id.cadastrar);
		// Pausing and resuming the list makes it reload. The renamed category is expected at row
		// 0, so the reloaded list puts "Aaa" first.
		c.pause().resume();
		assertEquals("Aaa", Tela.texto(Tela.linha(lista, 0), R.id.descricao));
	}

	@Test
	public void cadastroRecusaNomeEmBrancoMostraCoresEIconesESalvaNaGaveta() {
		ActivityController<MainActivity> c = abrir(MainActivity.class, null);
		MainActivity main = c.get();
		shadowOf(main).clickMenuItem(R.id.categorias);
		ListarCategoriaActivity listar = Tela.seguir(main);
		shadowOf(listar).clickMenuItem(R.id.adicionar);
		CategoriaActivity tela = Tela.seguir(listar);
		int antes = CategoriaService.getInstancia(tela).getCategorias().size();

		// The colour spinner has 30 rows, and row i paints colour number i+1. Example: row 0 shows
		// colour 1.
		assertEquals(30, tela.cores.getAdapter().getCount());
		for (int i = 0; i < 30; i++) {
			View v = tela.cores.getAdapter().getView(i, null, tela.cores);
			assertEquals(CoresUtils.getColorResource(i + 1, tela), ((ColorDrawable) v.getBackground()).getColor());
		}
		assertEquals(tela.iconDrawables.length, tela.icons.getAdapter().getCount());
		for (int i = 0; i < tela.iconDrawables.length; i++) {
			assertEquals((int) tela.iconDrawables[i], icone(tela.icons.getAdapter().getView(i, null, tela.icons)));
		}

		// A text of spaces only counts as blank: the error is shown, the screen stays open and the
		// count does not change.
		tela.descricao.setText("   ");
		shadowOf(tela).clickMenuItem(R.id.cadastrar);
		assertEquals(tela.getString(R.string.campo_obrigatorio), tela.descricao.getError().toString());
		assertFalse(tela.isFinishing());
		assertEquals(antes, CategoriaService.getInstancia(tela).getCategorias().size());

		tela.descricao.setText("Casa");
		// Spinner position 6 is saved as colour 7, matching the i+1 rule checked above. Icon
		// position 2 is saved as ic_action_alarm.
		tela.cores.setSelection(6);
		tela.icons.setSelection(2);
		shadowOf(tela).clickMenuItem(R.id.cadastrar);
		assertTrue(tela.isFinishing());
		// The new category is expected first in getCategorias.
		Categoria casa = CategoriaService.getInstancia(tela).getCategorias().get(0);
		assertEquals("Casa", casa.getDescricao());
		assertEquals(7, casa.getColor());
		assertEquals(R.drawable.ic_action_alarm, casa.getIcon());

		c.pause().resume();
		ListView gaveta = (ListView) main.findViewById(R.id.listview_drawer);
		// The main screen is resumed to reload its drawer. Row 0 is the all-notes item, so the
		// first category appears at row 1.
		assertEquals("Casa", Tela.texto(Tela.linha(gaveta, 1), R.id.titulo));
	}

	@Test
	public void edicaoSelecionaCorEIconeAlteraEDeletaSoAposSim() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.categorias);
		ListarCategoriaActivity listar = Tela.seguir(main);
		CategoriaService servico = CategoriaService.getInstancia(listar);
		// A note is attached to this category so the delete step can check what happens to notes
		// of a removed category.
		Categoria alvo = servico.getCategorias().get(2);
		Nota nota = new Nota();
		nota.setDescricao("n");
		nota.setCategoria(alvo);
		NotaService.getInstancia(listar).salvar(nota);
		ListView lista = (ListView) listar.findViewById(R.id.listaCategoria);
		lista.performItemClick(Tela.linha(lista, 2), 2, 2);
		// peekNextStartedActivity keeps the edit Intent without consuming it, so Tela.seguir still
		// follows it and the same Intent can reopen the screen for the delete step.
		Intent editar = shadowOf(listar).peekNextStartedActivity();
		CategoriaActivity tela = Tela.seguir(listar);
		// The colour spinner starts at the stored colour minus one, and the icon spinner's
		// selected item is the stored drawable id itself.
		assertEquals(alvo.getColor() - 1, tela.cores.getSelectedItemPosition());
		assertEquals(alvo.getIcon(), (int) (Integer) tela.icons.getSelectedItem());

		tela.descricao.setText("Zeta");
		tela.cores.setSelection(19);
		tela.icons.setSelection(0);
		shadowOf(tela).clickMenuItem(R.id.cadastrar);
		Categoria salva = servico.getPorId(alvo.getId());
		assertEquals("Zeta", salva.getDescricao());
		assertEquals(20, salva.getColor());
		assertEquals(R.drawable.ic_action_achievement, salva.getIcon());
		// Editing changes the existing category in place: the count stays at 5.
		assertEquals(5, servico.getCategorias().size());

		tela = Tela.iniciar(CategoriaActivity.class, editar);
		shadowOf(tela).clickMenuItem(R.id.deletar);
		// The negative button keeps the category. idleMainLooper lets the click run before the
		// check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleMainLooper();
		assertNotNull(servico.getPorId(alvo.getId()));
		shadowOf(tela).clickMenuItem(R.id.deletar);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertNull(servico.getPorId(alvo.getId()));
		assertTrue(tela.isFinishing());
		// The positive button deletes the category, closes the screen and leaves its note with a
		// null category.
		assertNull(NotaService.getInstancia(tela).getLista().get(0).getCategoria());
	}

	private static int icone(View v) {
		// Returns the resource id the ImageView's drawable was created from, so icons can be
		// compared as ids.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** Starts an activity keeping its controller, so the user can come back to it (pause, resume). */
	private static <T extends Activity> ActivityController<T> abrir(Class<T> classe, Intent i) {
		// setup takes the activity through creation to resumed, and idling the looper runs any
		// work it posted before the test goes on.
		ActivityController<T> c = Robolectric.buildActivity(classe, i).setup();
		idleMainLooper();
		return c;
	}
}
