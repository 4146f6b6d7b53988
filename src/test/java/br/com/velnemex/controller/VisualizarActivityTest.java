/*
 * Robolectric tests of the note detail screen. Each test saves notes through the NotaService
 * singleton, opens MainActivity, taps a list row (after a drawer row where needed) and follows the
 * intent that tap started into VisualizarActivity. Assertions then read that screen's views, or
 * press its menu items and check both whether the activity is finishing and what the service now
 * holds.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisualizarActivityTest {

	NotaService servico;
	Categoria ideias;

	@Before
	public void setUp() throws Exception {
		// Must run before anything asks for the service, or getInstancia could hand back an
		// instance built for an earlier test's Application.
		Tela.limpar();
		Tela.iniciar(MainActivity.class);
		servico = NotaService.getInstancia(RuntimeEnvironment.getApplication());
		// Index 2 is the category that the first test expects to show the bulb icon and the title
		// "Notas - Ideias".
		ideias = servico.getCategorias().get(2);
	}

	/**
	 * concluida uses the codes the assertions rely on: 2 shows the concluido status, 1 shows
	 * pendente, and 0 hides the status view. The description is the title prefixed with "<", so a
	 * test can tell which field a view shows.
	 */
	void salvar(String titulo, Categoria c, int concluida) {
		Nota n = new Nota();
		n.setTitulo(titulo);
		n.setDescricao("<" + titulo);
		n.setCategoria(c);
		n.setConcluida(concluida);
		servico.salvar(n);
	}

	/** Taps a row of the notes list, after a drawer row unless gaveta < 0. */
	static VisualizarActivity ver(int gaveta, int pos) {
		MainActivity main = Tela.iniciar(MainActivity.class);
		if (gaveta >= 0) {
			NotaActivityTest.tocar((ListView) main.findViewById(R.id.listview_drawer), gaveta);
		}
		// pos counts rows as listed. With two notes saved, the later one is at 0 and the earlier
		// at 1 (see semTituloPendenteESemStatusNemCategoria).
		NotaActivityTest.tocar(main.inicio.listaNotas, pos);
		return Tela.seguir(main);
	}

	@Test
	public void toqueNaLinhaMostraTituloTextoStatusECategoria() {
		salvar("Jogo", ideias, 2);
		VisualizarActivity v = ver(-1, 0);
		assertEquals("Jogo", v.titulo.getText().toString());
		assertEquals("<Jogo", v.descricao.getText().toString());
		assertEquals(View.VISIBLE, v.status.getVisibility());
		assertEquals(v.getString(R.string.concluido), v.status.getText().toString());
		assertEquals(View.VISIBLE, v.imageIcon.getVisibility());
		assertEquals(R.drawable.ic_action_bulb, shadowOf(v.imageIcon.getDrawable()).getCreatedFromResId());
		assertEquals("Notas - Ideias", v.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void semTituloPendenteESemStatusNemCategoria() {
		// A title of only spaces is shown as the sem_titulo text in angle brackets. It is saved
		// first, so it is the row at position 1.
		salvar("  ", ideias, 1);
		salvar("Solta", null, 0);
		VisualizarActivity v = ver(-1, 1);
		assertEquals("<" + v.getString(R.string.sem_titulo) + ">", v.titulo.getText().toString());
		assertEquals(v.getString(R.string.pendente), v.status.getText().toString());
		v = ver(-1, 0);
		assertEquals(View.GONE, v.status.getVisibility());
		assertEquals(View.GONE, v.imageIcon.getVisibility());
		assertEquals(v.getString(R.string.notas), v.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void editarAbreOFormularioPreenchidoEAlteraAMesmaNota() {
		salvar("Velho", ideias, 1);
		// Kept to prove that saving the edit updates this note rather than adding a second one.
		int id = servico.getLista().get(0).getId();
		VisualizarActivity v = ver(-1, 0);
		shadowOf(v).clickMenuItem(R.id.editar);
		assertTrue(v.isFinishing());
		NotaActivity n = Tela.seguir(v);
		assertEquals("Velho", n.titulo.getText().toString());
		assertEquals("<Velho", n.descricao.getText().toString());
		assertEquals(View.VISIBLE, n.layoutCategorias.getVisibility());
		assertEquals(ideias, n.categoriasSpinner.getSelectedItem());
		assertEquals(View.VISIBLE, n.layoutDetalhes.getVisibility());
		assertFalse(n.checkConcluida.isChecked());
		n.titulo.setText("Novo");
		// The box starts unchecked for the pending note (1), and one click makes it concluded,
		// stored as 2.
		n.checkConcluida.performClick();
		shadowOf(n).clickMenuItem(R.id.cadastrar);
		assertTrue(n.isFinishing());
		List<Nota> notas = servico.getLista();
		assertEquals(1, notas.size());
		assertEquals(id, notas.get(0).getId());
		assertEquals("Novo", notas.get(0).getTitulo());
		assertEquals(2, notas.get(0).getConcluida());
		assertEquals(ideias, notas.get(0).getCategoria());
	}

	@Test
	public void edicaoDeArquivadaSemACategoriaAApagaMesmoAposPausaEAMantemArquivada() {
		salvar("Velho", ideias, 0);
		servico.arquivar(servico.getLista().get(0));
		// The drawer row two past the last category lists the archived notes;
		// arquivarEAtivarAvisamQuandoANotaJaEstaNoEstado uses the same row.
		VisualizarActivity v = ver(servico.getCategorias().size() + 2, 0);
		shadowOf(v).clickMenuItem(R.id.editar);
		// Built directly instead of through Tela.seguir so that the controller is kept for the
		// pause and resume below.
		ActivityController<NotaActivity> c = Robolectric.buildActivity(NotaActivity.class, shadowOf(v).getNextStartedActivity()).setup();
		c.get().cancelCategoria.performClick();
		// The removed category section must stay hidden after a pause and resume.
		c.pause().resume();
		assertEquals(View.GONE, c.get().layoutCategorias.getVisibility());
		shadowOf(c.get()).clickMenuItem(R.id.cadastrar);
		assertNull(servico.getLista().get(0).getCategoria());
		assertEquals(1, servico.getLista().get(0).getArquivada());
	}

	@Test
	public void arquivarEAtivarAvisamQuandoANotaJaEstaNoEstado() {
		salvar("A", null, 0);
		VisualizarActivity v = ver(-1, 0);
		// The note was saved active, so ativar only shows a toast and the screen stays open.
		shadowOf(v).clickMenuItem(R.id.menu_ativar);
		assertEquals(v.getString(R.string.nota_ja_ativa), ShadowToast.getTextOfLatestToast());
		assertFalse(v.isFinishing());
		shadowOf(v).clickMenuItem(R.id.menu_arquivar);
		assertTrue(v.isFinishing());
		assertEquals(1, servico.getLista().get(0).getArquivada());

		int arquivadas = servico.getCategorias().size() + 2;
		v = ver(arquivadas, 0);
		// The note is already archived now, so arquivar only warns and keeps the screen open.
		shadowOf(v).clickMenuItem(R.id.menu_arquivar);
		assertEquals(v.getString(R.string.nota_ja_arquivada), ShadowToast.getTextOfLatestToast());
		assertFalse(v.isFinishing());
		shadowOf(v).clickMenuItem(R.id.menu_ativar);
		assertTrue(v.isFinishing());
		assertEquals(0, servico.getLista().get(0).getArquivada());
	}

	@Test
	public void marcarPendenteEConcluidaEExcluirSoAposSim() {
		salvar("A", null, 0);
		VisualizarActivity v = ver(-1, 0);
		shadowOf(v).clickMenuItem(R.id.marcar_pendente);
		assertTrue(v.isFinishing());
		assertEquals(1, servico.getLista().get(0).getConcluida());
		v = ver(-1, 0);
		shadowOf(v).clickMenuItem(R.id.marcar_concluida);
		assertTrue(v.isFinishing());
		assertEquals(2, servico.getLista().get(0).getConcluida());

		v = ver(-1, 0);
		shadowOf(v).clickMenuItem(R.id.menu_delete);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(v.getString(R.string.nao), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work that the dialog click posted to the main looper before the stored list is
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals(1, servico.getLista().size());
		assertFalse(v.isFinishing());
		shadowOf(v).clickMenuItem(R.id.menu_delete);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(v.getString(R.string.sim), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(servico.getLista().isEmpty());
		assertTrue(v.isFinishing());
	}
}
