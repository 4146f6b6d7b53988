/*
 * Robolectric tests of note creation, both the quick note on the main list and the full
 * NotaActivity form. The helpers open the form from the menu, tap list rows with the adapter's
 * real item ids, and read the stored notes, with index 0 being the newest. The tests check what
 * the drawer filter and the category and details panels turn into when a note is saved: its
 * category and its concluida code. A last test checks that the reminder dialog only fills its
 * spinners and closes.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

	@Before
	public void setUp() throws Exception {
		Tela.limpar();
	}

	static void tocar(ListView l, int pos) {
		// The item id comes from the adapter, as a real click would give, rather than reusing the
		// position.
		l.performItemClick(Tela.linha(l, pos), pos, l.getAdapter().getItemId(pos));
	}

	static List<Nota> notas(Context c) {
		return NotaService.getInstancia(c).getLista();
	}

	static NotaActivity novaNota(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.nova_nota);
		return Tela.seguir(main);
	}

	@Test
	public void notaRapidaVaiAoTopoComACategoriaEscolhidaNaGaveta() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		NotasFragment f = main.inicio;
		ListView gaveta = (ListView) main.findViewById(R.id.listview_drawer);
		// Drawer row 1 is the first category, "Esportes" in the seeded order.
		tocar(gaveta, 1);
		f.notaRapida.setText("treino");
		f.salvarNotaRapida.performClick();
		// Saving a quick note empties the field and shows the list, with the new note at row 0.
		assertEquals("", f.notaRapida.getText().toString());
		assertEquals(View.VISIBLE, f.layoutNotas.getVisibility());
		assertEquals("treino", Tela.texto(Tela.linha(f.listaNotas, 0), R.id.descricao));
		assertEquals("Esportes", notas(main).get(0).getCategoria().getDescricao());
		// A quick note is dated today.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), notas(main).get(0).getDia());

		tocar(gaveta, 0);
		f.notaRapida.setText("pão");
		f.salvarNotaRapida.performClick();
		assertEquals(2, f.listaNotas.getAdapter().getCount());
		assertEquals("pão", Tela.texto(Tela.linha(f.listaNotas, 0), R.id.descricao));
		// After choosing the all-notes row, a quick note is saved without a category and goes to
		// the top.
		assertNull(notas(main).get(0).getCategoria());
	}

	@Test
	public void novaNotaPeloMenuSalvaEApareceNaListaComAData() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		NotaActivity n = novaNota(main);
		n.titulo.setText("Compras");
		n.descricao.setText("pão e leite");
		assertEquals(View.GONE, n.layoutCategorias.getVisibility());
		// Opening the category panel hides its own button. Cancelling it later restores the
		// button, and the note is then saved with no category.
		n.associarCategoria.performClick();
		assertEquals(View.VISIBLE, n.layoutCategorias.getVisibility());
		assertEquals(View.GONE, n.associarCategoria.getVisibility());
		// Spinner row 0 is built by CategoriaSpinnerListAdapter from the first seeded category:
		// its name, the ball icon and colour 5 in the strip.
		View item = n.categoriasSpinner.getAdapter().getView(0, null, n.categoriasSpinner);
		assertEquals("Esportes", Tela.texto(item, R.id.descricao));
		assertEquals(R.drawable.ic_action_ball, shadowOf(((ImageView) item.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		assertEquals(n.getResources().getColor(R.color.color5), ((ColorDrawable) item.findViewById(R.id.horario).getBackground()).getColor());
		n.editarCategoria.performClick();
		assertEquals(ListarCategoriaActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
		n.cancelCategoria.performClick();
		assertEquals(View.GONE, n.layoutCategorias.getVisibility());
		assertEquals(View.VISIBLE, n.associarCategoria.getVisibility());
		n.detalhes.performClick();
		assertEquals(View.VISIBLE, n.layoutDetalhes.getVisibility());
		// Ticking the checkbox with the details panel open saves concluida 2.
		n.checkConcluida.performClick();
		shadowOf(n).clickMenuItem(R.id.cadastrar);
		assertTrue(n.isFinishing());

		Nota salva = notas(main).get(0);
		assertEquals(2, salva.getConcluida());
		assertNull(salva.getCategoria());
		// A fresh MainActivity is started so its list shows the saved note.
		View linha = Tela.linha(Tela.iniciar(MainActivity.class).inicio.listaNotas, 0);
		assertEquals("Compras", Tela.texto(linha, R.id.titulo));
		assertEquals("pão e leite", Tela.texto(linha, R.id.descricao));
		Date hoje = new Date();
		// The row shows the day of month in the view with id categoria and the short month name in
		// mes. The weekday is shown without the "-feira" suffix.
		assertEquals(new SimpleDateFormat("dd").format(hoje), Tela.texto(linha, R.id.categoria));
		assertEquals(new SimpleDateFormat("MMM").format(hoje), Tela.texto(linha, R.id.mes));
		assertEquals(new SimpleDateFormat("EEEE").format(hoje).replace("-feira", ""), Tela.texto(linha, R.id.diaSemana));
	}

	@Test
	public void categoriaFiltradaVemPreselecionadaEDetalhesDaoOsCodigos1E0() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		// Drawer row 3 is the category "Ideias". Tapping the empty-state layout then opens a new
		// note with that category already chosen and its panel shown.
		tocar((ListView) main.findViewById(R.id.listview_drawer), 3);
		main.inicio.layoutSemNotas.performClick();
		NotaActivity n = Tela.seguir(main);
		assertEquals(View.VISIBLE, n.layoutCategorias.getVisibility());
		assertEquals("Ideias", ((Categoria) n.categoriasSpinner.getSelectedItem()).getDescricao());
		n.detalhes.performClick();
		shadowOf(n).clickMenuItem(R.id.cadastrar);
		// Details open with the box unticked saves 1, pending.
		assertEquals(1, notas(main).get(0).getConcluida());
		assertEquals("Ideias", notas(main).get(0).getCategoria().getDescricao());

		n = novaNota(main);
		// The drawer filter still applies when the form is opened from the menu.
		assertEquals("Ideias", ((Categoria) n.categoriasSpinner.getSelectedItem()).getDescricao());
		n.detalhes.performClick();
		n.checkConcluida.performClick();
		n.cancelDetalhes.performClick();
		assertEquals(View.GONE, n.layoutDetalhes.getVisibility());
		shadowOf(n).clickMenuItem(R.id.cadastrar);
		// Closing the details panel discards the tick: the note is saved with 0.
		assertEquals(0, notas(main).get(0).getConcluida());
	}

	@Test
	public void lembreteAbreDialogoComDatasEHorarios() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		NotaActivity n = novaNota(main);
		n.lembrete.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		Spinner data = (Spinner) d.findViewById(R.id.data);
		Spinner horario = (Spinner) d.findViewById(R.id.horario);
		String[] datas = n.getResources().getStringArray(R.array.datas);
		String[] horarios = n.getResources().getStringArray(R.array.horarios);
		assertEquals(datas.length, data.getAdapter().getCount());
		assertEquals(datas[1], data.getAdapter().getItem(1).toString());
		assertEquals(horarios.length, horario.getAdapter().getCount());
		assertEquals(horarios[2], horario.getAdapter().getItem(2).toString());
		// The positive button closes the dialog, but the form stays open and no note is stored.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertFalse(n.isFinishing());
		assertTrue(notas(main).isEmpty());
	}
}
