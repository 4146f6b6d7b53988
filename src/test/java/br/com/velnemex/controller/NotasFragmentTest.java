/*
 * Robolectric tests of the notes list inside MainActivity: drawer and menu filters, the
 * multi-select action mode and its actions, the archived view, and archiving concluded notes.
 * setUp stores one category, "Casa", and nota adds notes with chosen category, arquivada and
 * concluida codes before iniciar starts the activity. ligar must run again after any recreation,
 * since the activity and its views are new objects. Drawer clicks go through escolher and
 * assentar, so the drawer's slide animation finishes before the next check. Expected lists are
 * written newest first, which is the order the notes list shows.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.DrawerMenuItem;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.CategoriaService;
import br.com.velnemex.service.NotaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The notes list: filters, several notes at once, archive concluded, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NotasFragmentTest {

	NotaService notas;
	Categoria casa;
	ActivityController<MainActivity> c;
	MainActivity main;
	/**
	 * gaveta is the drawer list and lista the notes list of main.inicio. Both are reassigned by
	 * ligar.
	 */
	ListView gaveta, lista;

	@Before
	public void setUp() throws Exception {
		Tela.limpar();
		CategoriaService cs = CategoriaService.getInstancia(RuntimeEnvironment.getApplication());
		Categoria c = new Categoria();
		c.setDescricao("Casa");
		c.setIcon(R.drawable.ic_action_home);
		cs.salvar(c);
		// The category is read back from the service rather than using the saved object. Its getId
		// is compared later with the category stored on a note.
		casa = cs.getCategorias().get(0);
		notas = NotaService.getInstancia(RuntimeEnvironment.getApplication());
	}

	/** Adds a note: its text, category (or null), arquivada and concluida. */
	void nota(String texto, Categoria c, int arquivada, int concluida) {
		Nota n = new Nota();
		n.setDescricao(texto);
		n.setCategoria(c);
		n.setArquivada(arquivada);
		n.setConcluida(concluida);
		notas.salvar(n);
	}

	/**
	 * Builds the activity through a kept controller, so the tests can call pause, resume or
	 * recreate on it.
	 */
	void iniciar() {
		c = Robolectric.buildActivity(MainActivity.class).setup();
		ligar();
	}

	/** Takes the activity and its lists again, as after a recreation. */
	void ligar() {
		idleMainLooper();
		main = c.get();
		gaveta = (ListView) main.findViewById(R.id.listview_drawer);
		lista = main.inicio.listaNotas;
	}

	void escolher(String titulo) {
		// Looks up the drawer row by title rather than by position. A missing title fails the test
		// with that title as the message.
		for (int i = 0; i < gaveta.getAdapter().getCount(); i++) {
			if (titulo.equals(((DrawerMenuItem) gaveta.getAdapter().getItem(i)).getTitulo())) {
				View linha = Tela.linha(gaveta, i);
				// The drawer is settled both before and after the click, so the click lands on a
				// laid-out row and the close animation has finished before any check.
				assentar();
				gaveta.performItemClick(linha, i, i);
				assentar();
				return;
			}
		}
		throw new AssertionError(titulo);
	}

	/** Lets the drawer slide to rest (Tela.linha lays the drawer list out by hand: lay it out again). */
	void assentar() {
		main.mDrawerLayout.requestLayout();
		// 100 steps of 16 ms advance the looper 1.6 s in all. computeScroll after each step moves
		// the drawer's animation on.
		for (int i = 0; i < 100; i++) {
			shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(16));
			main.mDrawerLayout.computeScroll();
		}
	}

	void home() {
		assentar();
		// The home button opens a closed drawer and closes an open one.
		menu(android.R.id.home);
		assentar();
	}

	void menu(int id) {
		shadowOf(main).clickMenuItem(id);
		idleMainLooper();
	}

	/** The texts of the notes listed, in list order. */
	List<String> textos() {
		List<String> r = new ArrayList<String>();
		// When the notes layout is hidden, as in the empty state, the result is an empty list.
		if (main.inicio.layoutNotas.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < lista.getAdapter().getCount(); i++) {
				r.add(((Nota) lista.getAdapter().getItem(i)).getDescricao());
			}
		}
		return r;
	}

	List<String> l(String... s) {
		return Arrays.asList(s);
	}

	void tocar(int pos) {
		lista.performItemClick(Tela.linha(lista, pos), pos, pos);
		idleMainLooper();
	}

	void pressionar(int pos) {
		// The long press must be handled, or the test fails here.
		assertTrue(Tela.linha(lista, pos).performLongClick());
		idleMainLooper();
	}

	View naTela(String texto) {
		// Searches the whole window, so it also finds the action mode's title and action items by
		// their text.
		return Tela.comTexto(main.getWindow().getDecorView(), texto);
	}

	void acao(int titulo) {
		naTela(main.getString(titulo)).performClick();
		idleMainLooper();
	}

	Nota porTexto(String texto) {
		for (Nota n : notas.getLista()) {
			if (n.getDescricao().equals(texto)) {
				return n;
			}
		}
		// null means no stored note has this text, which is how deletion is checked.
		return null;
	}

	boolean destacada(int pos) {
		// A highlighted drawer row has a plain colour background set by setBackgroundColor. Other
		// rows use the item_list drawable.
		return Tela.linha(gaveta, pos).getBackground() instanceof ColorDrawable;
	}

	@Test
	public void gavetaMostraIconeETituloDestacaSoAEscolhidaEAbreEFechaPeloHome() {
		iniciar();
		View linhaCasa = Tela.linha(gaveta, 1);
		assertEquals("Casa", Tela.texto(linhaCasa, R.id.titulo));
		assertNotNull(((ImageView) linhaCasa.findViewById(R.id.icon)).getDrawable());
		assertFalse(main.mDrawerLayout.isDrawerOpen(gaveta));
		home();
		assertTrue(main.mDrawerLayout.isDrawerOpen(gaveta));
		escolher("Casa");
		assertFalse(main.mDrawerLayout.isDrawerOpen(gaveta));
		for (int i = 0; i < gaveta.getAdapter().getCount(); i++) {
			// Only the chosen drawer row is highlighted, and choosing another row moves the
			// highlight.
			assertEquals(i == 1, destacada(i));
		}
		escolher(main.getString(R.string.titulo_menu_1));
		for (int i = 0; i < gaveta.getAdapter().getCount(); i++) {
			assertEquals(i == 0, destacada(i));
		}
		home();
		home();
		assertFalse(main.mDrawerLayout.isDrawerOpen(gaveta));
	}

	@Test
	public void gavetaEMenuFiltramALista() {
		nota("sem", null, 0, 0);
		nota("pendente", casa, 0, 1);
		nota("feita", null, 0, 2);
		nota("velha", casa, 1, 2);
		iniciar();
		// The archived note "velha" is left out, and the three active notes come newest first.
		assertEquals(l("feita", "pendente", "sem"), textos());
		escolher("Casa");
		assertEquals(l("pendente"), textos());
		// Under a category filter, archived notes of that category stay hidden, and the action bar
		// takes the category's name.
		assertEquals("Casa", main.getSupportActionBar().getTitle());
		escolher(main.getString(R.string.titulo_menu_1));
		// "somente_pendentes" keeps concluida 1, "somente_concluidas" keeps 2, and "todas_notas"
		// shows all three again.
		menu(R.id.somente_pendentes);
		assertEquals(l("pendente"), textos());
		menu(R.id.somente_concluidas);
		assertEquals(l("feita"), textos());
		menu(R.id.todas_notas);
		assertEquals(l("feita", "pendente", "sem"), textos());
		assertEquals(View.VISIBLE, main.inicio.layoutNotaRapida.getVisibility());
		escolher(main.getString(R.string.titulo_menu_2));
		assertEquals(l("velha"), textos());
		// The archived view lists only archived notes and hides the quick-note bar. Both survive a
		// pause and resume.
		assertEquals(View.GONE, main.inicio.layoutNotaRapida.getVisibility());
		c.pause().resume();
		idleMainLooper();
		assertEquals(l("velha"), textos());
		assertEquals(View.GONE, main.inicio.layoutNotaRapida.getVisibility());
		escolher(main.getString(R.string.graficos));
		assertEquals(GraficosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aposRecriarAActivityMenuEGavetaFiltramAListaMostrada() {
		nota("pendente", casa, 0, 1);
		nota("feita", null, 0, 2);
		iniciar();
		// After recreate, ligar fetches the new activity, so the menu and drawer act on the list
		// that is shown.
		c.recreate();
		ligar();
		menu(R.id.somente_concluidas);
		assertEquals(l("feita"), textos());
		escolher("Casa");
		assertEquals(l("pendente"), textos());
	}

	@Test
	public void pressaoLongaAbreModoDeAcaoCujoMenuAgeNasNotasAtivas() {
		nota("c", null, 0, 0);
		nota("b", null, 0, 0);
		nota("a", null, 0, 0);
		iniciar();
		pressionar(0);
		// The action-mode title is the count followed by the selecionados text. Example: two
		// selected rows read "2" plus that text.
		assertNotNull(naTela("1" + main.getString(R.string.selecionados)));
		tocar(1);
		assertNotNull(naTela("2" + main.getString(R.string.selecionados)));
		tocar(1);
		tocar(0);
		// Deselecting the last row ends the action mode, so opcoesParaNotas is null.
		assertNull(main.inicio.opcoesParaNotas);
		tocar(0);
		// Outside the action mode, a tap on a row starts another activity instead of selecting.
		assertNotNull(shadowOf(main).getNextStartedActivity());

		pressionar(0);
		tocar(1);
		// Rows 0 and 1 are "a" and "b". Marking them concluded sets both to 2 and ends the mode.
		acao(R.string.marcar_concluida);
		assertNull(main.inicio.opcoesParaNotas);
		assertEquals(2, porTexto("a").getConcluida());
		assertEquals(2, porTexto("b").getConcluida());
		pressionar(0);
		acao(R.string.marcar_pendente);
		assertEquals(1, porTexto("a").getConcluida());
		pressionar(1);
		acao(R.string.mover_para);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the move dialog is Casa, the only stored category.
		shadowOf(d).clickOnItem(0);
		idleMainLooper();
		assertEquals(casa.getId(), porTexto("b").getCategoria().getId());
		pressionar(0);
		acao(R.string.arquivar);
		assertEquals(1, porTexto("a").getArquivada());
		// An archived note leaves the active list at once.
		assertEquals(l("b", "c"), textos());
		pressionar(0);
		tocar(1);
		acao(R.string.excluir);
		// Deleting the two remaining active notes leaves only the archived "a".
		assertEquals(1, notas.getLista().size());
	}

	@Test
	public void notasArquivadasSeAtivamEExcluemESelecionarTudoAlterna() {
		nota("c", null, 1, 0);
		nota("b", null, 1, 0);
		nota("a", null, 1, 0);
		iniciar();
		escolher(main.getString(R.string.titulo_menu_2));
		menu(R.id.selecionar_tudo);
		// "selecionar_tudo" selects all three archived notes. Tapping row 2 ("c") then removes it
		// from the selection.
		assertNotNull(naTela("3" + main.getString(R.string.selecionados)));
		tocar(2);
		acao(R.string.ativar);
		// "ativar" sets arquivada to 0 on "a" and "b", so only "c" stays in the archived view.
		assertEquals(l("c"), textos());
		assertEquals(0, porTexto("a").getArquivada());
		pressionar(0);
		acao(R.string.excluir);
		assertNull(porTexto("c"));
		escolher(main.getString(R.string.titulo_menu_1));
		menu(R.id.selecionar_tudo);
		// A second "selecionar_tudo" clears the selection and ends the action mode.
		menu(R.id.selecionar_tudo);
		assertNull(main.inicio.opcoesParaNotas);
	}

	@Test
	public void arquivarConcluidasArquivaAsDaCategoriaOuTodas() {
		nota("casaFeita", casa, 0, 2);
		nota("casaPendente", casa, 0, 1);
		nota("feita", null, 0, 2);
		iniciar();
		escolher("Casa");
		// Under the Casa filter, only Casa's concluded notes are archived. The concluded note
		// without a category stays active.
		menu(R.id.arquivar_concluidas);
		assertEquals(l("casaPendente"), textos());
		assertEquals(0, porTexto("feita").getArquivada());
		escolher(main.getString(R.string.titulo_menu_1));
		menu(R.id.arquivar_concluidas);
		assertEquals(l("casaPendente"), textos());
		// From the all-notes view, every concluded note is archived, whatever its category.
		assertEquals(1, porTexto("feita").getArquivada());
	}
}
