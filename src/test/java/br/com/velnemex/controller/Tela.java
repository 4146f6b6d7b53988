package br.com.velnemex.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.velnemex.dao.CategoriaDAO;
import br.com.velnemex.dao.NotaDAO;
import br.com.velnemex.service.CategoriaService;
import br.com.velnemex.service.NotaService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Test helper: drops the app's singletons (they would outlive a test's Application), starts
 * activities as the launcher or another activity would, and finds views as a user sees them.
 */
public class Tela {

	public static void limpar() throws Exception {
		for (Class<?> c : new Class<?>[] { CategoriaDAO.class, NotaDAO.class, NotaService.class, CategoriaService.class }) {
			Field f = c.getDeclaredField("instancia");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	public static <T extends Activity> T iniciar(Class<T> classe) {
		return iniciar(classe, null);
	}

	public static <T extends Activity> T iniciar(Class<T> classe, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(classe, intent).setup();
		idleMainLooper();
		return c.get();
	}

	/** Starts the activity that the given one last started, with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T seguir(Activity de) {
		Intent i = shadowOf(de).getNextStartedActivity();
		try {
			return iniciar((Class<T>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The row views of a list, laid out as the screen would. */
	public static View linha(ListView lista, int posicao) {
		lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lista.layout(0, 0, 480, 4000);
		return lista.getChildAt(posicao - lista.getFirstVisiblePosition());
	}

	public static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The first view showing this text under root, or null. */
	public static View comTexto(View root, String texto) {
		if (root instanceof TextView && texto.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = comTexto(g.getChildAt(i), texto);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
