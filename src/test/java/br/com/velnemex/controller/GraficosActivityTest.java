/*
 * Robolectric tests of the charts screen. notas stores six notes with known concluida codes, and
 * abrir opens the screen from the drawer and lays the chart out at a fixed 200 by 200. tocar sends
 * a tap at an angle and radius around the chart's centre. The expected slice values, colours,
 * labels and tapped percentages all follow from the counts 1, 2 and 3 out of 6.
 */
package br.com.velnemex.controller;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GraficosActivityTest {

	@Before
	public void setUp() throws Exception {
		Tela.limpar();
	}

	/** Notes with concluida 2, 1, 0: one, two and three of them. */
	private static void notas() {
		NotaService servico = NotaService.getInstancia(RuntimeEnvironment.getApplication());
		// Gives one concluded, two pending and three undefined notes, 6 in all.
		for (int concluida : new int[] { 2, 1, 1, 0, 0, 0 }) {
			Nota n = new Nota();
			n.setDescricao("n");
			n.setConcluida(concluida);
			servico.salvar(n);
		}
	}

	/** Opens the charts as a user does: the drawer's charts row, the one before archived. */
	private static GraficosActivity abrir() {
		MainActivity main = Tela.iniciar(MainActivity.class);
		ListView gaveta = (ListView) main.findViewById(R.id.listview_drawer);
		// The drawer ends with the charts row and then the archived row, so the charts row is the
		// last but one.
		int pos = gaveta.getAdapter().getCount() - 2;
		gaveta.performItemClick(Tela.linha(gaveta, pos), pos, pos);
		GraficosActivity g = Tela.seguir(main);
		// An exact 200 by 200 measure and layout fixes the chart's centre at (100,100), the point
		// tocar measures from.
		g.pg.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		g.pg.layout(0, 0, 200, 200);
		return g;
	}

	/** A tap at this angle (degrees clockwise from the top) and distance from the centre. */
	private static void tocar(View v, double graus, double raio) {
		// Angles run clockwise from the top because screen y grows downward. Example: 30 degrees
		// at radius 60 gives x = 130, y ≈ 48.04.
		float x = (float) (100 + raio * Math.sin(Math.toRadians(graus)));
		float y = (float) (100 - raio * Math.cos(Math.toRadians(graus)));
		long t = SystemClock.uptimeMillis();
		// A DOWN followed 50 ms later by an UP at the same point makes up one tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void gavetaAbreGraficoComFatiasRotulosEToqueMostraPorcentagem() {
		notas();
		GraficosActivity g = abrir();
		int[] cores = { R.color.color3, R.color.color5, R.color.color1 };
		for (int i = 0; i < 3; i++) {
			// Slice i holds i+1 notes in the order concluded, pending, undefined, with colours
			// color3, color5 and color1.
			assertEquals(i + 1, (int) g.pg.getSlice(i).getValue());
			assertEquals(g.getResources().getColor(cores[i]), g.pg.getSlice(i).getColor());
		}
		// Each label reads count, "Notas" and the share to two decimals. Example: 1 of 6 is
		// 16.666…%, shown as 16.67%.
		assertEquals("1 Notas - 16.67%", g.detalheConcluidas.getText().toString());
		assertEquals("2 Notas - 33.33%", g.detalhePendentes.getText().toString());
		assertEquals("3 Notas - 50.00%", g.detalheNaoDefinidas.getText().toString());
		assertEquals(View.GONE, g.valor.getVisibility());

		// The expected values fit slices laid clockwise from the top. 1/6 of 360 is 60 degrees, so
		// a tap at 30 hits the concluded slice, and a tap at 120 falls in the pending slice, which
		// spans 60 to 180.
		tocar(g.pg, 30, 60);
		assertEquals(View.VISIBLE, g.valor.getVisibility());
		assertEquals("16.67%", g.valor.getText().toString());
		tocar(g.pg, 120, 90);
		assertEquals("33.33%", g.valor.getText().toString());
		assertEquals(g.getResources().getColor(R.color.color5), g.valor.getCurrentTextColor());
		// A tap at radius 30 leaves the previous percentage, so it selects nothing.
		tocar(g.pg, 270, 30);
		assertEquals("33.33%", g.valor.getText().toString());
	}

	@Test
	public void semNotasRotulosZero() {
		GraficosActivity g = abrir();
		for (TextView t : new TextView[] { g.detalheConcluidas, g.detalhePendentes, g.detalheNaoDefinidas }) {
			// With no notes, every label shows zero counts and 0.00% rather than a failed
			// division.
			assertEquals("0 Notas - 0.00%", t.getText().toString());
		}
	}
}
