/*
 * Shows the notes for the current filter and lets the user act on one note or several. Each
 * refresh reads the category and completion filters from MainActivity when that is the host,
 * fetches notes from NotaService using the stored status, rebuilds the adapter and click handlers,
 * and switches between the list and an empty-state panel that opens NotaActivity. Long presses,
 * and taps made while selecting, toggle items and start or end an ActionMode whose callback
 * applies the chosen action through the service. Every action ends with a refresh, and the fields
 * status, categoria and concluida carry the filter from one refresh to the next action.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.velnemex.adapter.NotaListAdapter;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class NotasFragment extends BaseFragment implements View.OnClickListener {

	List<Nota> notas;
	LinearLayout layoutNotas;
	RelativeLayout layoutNotaRapida;
	RelativeLayout layoutSemNotas;

	Button salvarNotaRapida;
	EditText notaRapida;
	ListView listaNotas;
	NotaListAdapter notaListAdapter;
	NotaService inicioService;
	View view;
	Categoria categoria;
	/**
	 * Non-null only while the selection action mode is open; item taps then toggle selection
	 * instead of opening the note, and onDestroyActionMode sets it back to null.
	 */
	ActionMode opcoesParaNotas;
	/**
	 * Status passed to getLista. onCreateActionMode inflates the delete menu when it is 0 and
	 * delete_arquivada for any other value, and a refresh hides the quick-note bar when it is 1.
	 */
	private int status;
	/**
	 * Completion filter passed to getLista. It is copied from MainActivity on each refresh and
	 * otherwise keeps its last value.
	 */
	private int concluida;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.inicio, container, false);
		// init must follow the inflate because it looks up views in this view, and preencherLista
		// needs the listaNotas and inicioService that init sets.
		init();

		preencherLista();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with the stored status, so changes made while another activity was in front show
		// up here.
		preencherLista(status);
	}

	/**
	 * Always lists with status 0. Like the int overload, this stores the filter in the field
	 * categoria, which the quick-note button and arquivarConcluidas read.
	 */
	public void preencherLista() {
		// Resetting categoria to null means a host other than MainActivity lists notes without a
		// category filter. concluida is not reset, so it keeps its previous value.
		status = 0;
		categoria = null;
		if (getActivity() instanceof MainActivity) {
			categoria = ((MainActivity) getActivity()).getCategoriaFiltro();
			concluida = ((MainActivity) getActivity()).getConcluidoFiltro();
		}

		notas = inicioService.getLista(categoria, 0, concluida);

		// A new adapter is built on each refresh, so any selection held by the old adapter is
		// dropped.
		notaListAdapter = new NotaListAdapter(getActivity(), R.layout.nota_item, notas);
		listaNotas.setAdapter(notaListAdapter);

		listaNotas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, final View view, int posicao, long id) {
				if (opcoesParaNotas != null) {
					onListItemSelect(posicao);
				} else {
					final int notaId = notaListAdapter.getItem(posicao).getId();
					Intent i = new Intent(getActivity(), VisualizarActivity.class);
					i.putExtra("notaId", notaId);
					startActivity(i);
				}

			}
		});

		listaNotas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemSelect(position);
				// Returning true consumes the long press, so the short-click listener does not
				// also open the note.
				return true;
			}

		});

		if (notas == null || notas.isEmpty()) {
			layoutSemNotas.setVisibility(View.VISIBLE);
			layoutNotas.setVisibility(View.GONE);
			// Captured at refresh time, so a tap on the empty panel opens a new note already set
			// to the category that was being filtered.
			final Categoria categoriaParam = categoria;
			layoutSemNotas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), NotaActivity.class);
					if (categoriaParam != null) {
						i.putExtra("categoriaId", categoriaParam.getId());
					}
					startActivity(i);
				}
			});
		} else {
			layoutSemNotas.setVisibility(View.GONE);
			layoutNotas.setVisibility(View.VISIBLE);
		}

		if (status == 1) {
			layoutNotaRapida.setVisibility(View.GONE);
		} else {
			layoutNotaRapida.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Stores the category filter in the field categoria too, so a later action sees the current
	 * filter.
	 */
	public void preencherLista(int status) {
		// Stored so that onResume and the action methods refresh with the same status.
		this.status = status;
		categoria = null;
		if (getActivity() instanceof MainActivity) {
			categoria = ((MainActivity) getActivity()).getCategoriaFiltro();
			concluida = ((MainActivity) getActivity()).getConcluidoFiltro();
		}
		notas = inicioService.getLista(categoria, status, concluida);

		notaListAdapter = new NotaListAdapter(getActivity(), R.layout.nota_item, notas);
		listaNotas.setAdapter(notaListAdapter);

		listaNotas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, final View view, int posicao, long id) {
				if (opcoesParaNotas != null) {
					onListItemSelect(posicao);
				} else {
					final int notaId = notaListAdapter.getItem(posicao).getId();
					Intent i = new Intent(getActivity(), VisualizarActivity.class);
					i.putExtra("notaId", notaId);
					startActivity(i);
				}

			}
		});

		listaNotas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemSelect(position);
				return true;
			}

		});

		if (notas == null || notas.isEmpty()) {
			layoutSemNotas.setVisibility(View.VISIBLE);
			layoutNotas.setVisibility(View.GONE);
			final Categoria categoriaParam = categoria;
			layoutSemNotas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), NotaActivity.class);
					if (categoriaParam != null) {
						i.putExtra("categoriaId", categoriaParam.getId());
					}
					startActivity(i);
				}
			});
		} else {
			layoutSemNotas.setVisibility(View.GONE);
			layoutNotas.setVisibility(View.VISIBLE);
		}

		if (status == 1) {
			layoutNotaRapida.setVisibility(View.GONE);
		} else {
			layoutNotaRapida.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles one position, starts the action mode when the first item becomes selected, and
	 * finishes it when the count drops to 0. Finishing runs onDestroyActionMode, which nulls
	 * opcoesParaNotas, so the title update below is skipped. For example, selecting two items and
	 * then deselecting both gives counts 1, 2, 1, 0, and the mode ends at 0.
	 */
	private void onListItemSelect(int position) {
		notaListAdapter.toggleSelection(position);
		boolean hasCheckedItems = notaListAdapter.getSelectedCount() > 0;

		if (hasCheckedItems && opcoesParaNotas == null) {
			opcoesParaNotas = getSherlockActivity().startActionMode(new AnActionModeParaNotas());
		} else if (!hasCheckedItems && opcoesParaNotas != null) {
			opcoesParaNotas.finish();
		}

		// The title is the count followed directly by the selecionados string, with no separator
		// added here.
		if (opcoesParaNotas != null)
			opcoesParaNotas.setTitle(notaListAdapter.getSelectedCount() + getString(R.string.selecionados));
	}

	@Override
	public void init() {
		super.init();
		notaRapida = (EditText) view.findViewById(R.id.titulo);
		listaNotas = (ListView) view.findViewById(R.id.listaNotas);
		layoutNotas = (LinearLayout) view.findViewById(R.id.layoutNotas);
		layoutSemNotas = (RelativeLayout) view.findViewById(R.id.layoutSemNotas);
		layoutNotaRapida = (RelativeLayout) view.findViewById(R.id.layoutNotaRapida);
		salvarNotaRapida = (Button) view.findViewById(R.id.salvarNotaRapida);
		salvarNotaRapida.setOnClickListener(this);
		// Assigned last, so the service exists before onCreateView calls preencherLista.
		inicioService = NotaService.getInstancia(getActivity());
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.salvarNotaRapida:
			// Uses the category from the last refresh.
			if (categoria != null) {
				inicioService.salvarNotaRapida(notaRapida.getText().toString(), categoria);
			} else {
				inicioService.salvarNotaRapida(notaRapida.getText().toString());
			}
			// The field is cleared before the no-argument refresh, which also switches the list
			// back to status 0.
			notaRapida.setText("");
			preencherLista();
			break;

		}

	}

	/**
	 * Action-mode callback for multi-selection. The menu it inflates depends on status at the
	 * moment the mode is created.
	 */
	public final class AnActionModeParaNotas implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			if (status == 0) {
				mode.getMenuInflater().inflate(R.menu.delete, menu);
			} else {
				mode.getMenuInflater().inflate(R.menu.delete_arquivada, menu);
			}

			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the ActionMode that the menu was not changed.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			boolean isConsumed = false;
			SparseBooleanArray selected = notaListAdapter.getSelectedIds();
			List<Nota> listNotas = new ArrayList<Nota>();
			// Walks the selection array from its end and keeps only entries still marked true.
			// keyAt gives the adapter position, so the notes are collected in reverse position
			// order.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Nota nota = notaListAdapter.getItem(selected.keyAt(i));
					listNotas.add(nota);
				}
			}
			switch (item.getItemId()) {
			case R.id.menu_arquivar:
				// A single selection uses the single-note overload of each action; larger
				// selections use the list overload.
				if (listNotas.size() == 1) {
					arquivar(listNotas.get(0));
				} else {
					arquivar(listNotas);
				}
				mode.finish();
				isConsumed = true;
				break;

			case R.id.marcar_pendente:
				if (listNotas.size() == 1) {
					marcarPendente(listNotas.get(0));
				} else {
					marcarPendente(listNotas);
				}
				mode.finish();
				isConsumed = true;
				break;

			case R.id.marcar_concluida:
				if (listNotas.size() == 1) {
					marcarConcluida(listNotas.get(0));
				} else {
					marcarConcluida(listNotas);
				}
				mode.finish();
				isConsumed = true;
				break;
			// The mode finishes while the category dialog is still open. The dialog holds
			// listNotas, so a category chosen later still applies to these notes.
			case R.id.mover_para:
				moverPara(listNotas);
				mode.finish();
				isConsumed = true;
				break;
			case R.id.menu_delete:
				if (listNotas.size() == 1) {
					deletar(listNotas.get(0));
				} else {
					deletar(listNotas);
				}
				mode.finish();
				isConsumed = true;
				break;

			case R.id.menu_ativar:
				if (listNotas.size() == 1) {
					ativar(listNotas.get(0));
				} else {
					ativar(listNotas);
				}
				mode.finish();
				isConsumed = true;
				break;
			}
			// Stays false for menu ids not handled above, so those events are reported as not
			// consumed.
			return isConsumed;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clears the selection and the reference, so the next long press starts a fresh action
			// mode.
			if (notaListAdapter != null) {
				notaListAdapter.removeSelection();
			}
			opcoesParaNotas = null;
		}
	}

	/**
	 * Each action method delegates to the service and then refreshes with the stored status, so
	 * the list shows the changed notes.
	 */
	public void deletar(List<Nota> list) {
		inicioService.deletar(list);
		preencherLista(status);
	}

	public void deletar(Nota nota) {
		inicioService.deletar(nota);
		preencherLista(status);
	}

	public void arquivar(List<Nota> list) {
		inicioService.arquivar(list);
		preencherLista(status);
	}

	public void arquivar(Nota nota) {
		inicioService.arquivar(nota);
		preencherLista(status);
	}

	public void ativar(List<Nota> list) {
		inicioService.ativar(list);
		preencherLista(status);
	}

	public void ativar(Nota nota) {
		inicioService.ativar(nota);
		preencherLista(status);
	}

	public void marcarPendente(List<Nota> list) {
		inicioService.marcarPendente(list);
		preencherLista(status);
	}

	public void marcarPendente(Nota nota) {
		inicioService.marcarPendente(nota);
		preencherLista(status);

	}

	public void marcarConcluida(List<Nota> list) {
		inicioService.marcarConcluida(list);
		preencherLista(status);
	}

	public void marcarConcluida(Nota nota) {
		inicioService.marcarConcluida(nota);
		preencherLista(status);
	}

	public void moverPara(List<Nota> list) {
		abrirCategorias(list);
	}

	/**
	 * The labels are filled in the same order as list, so the dialog's which index maps straight
	 * back to the chosen category. Each note is updated with its own alterar call, and the list is
	 * refreshed afterwards. Dismissing the dialog without choosing leaves the notes unchanged.
	 */
	private void abrirCategorias(final List<Nota> listNotas) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final List<Categoria> list = inicioService.getCategorias();
		String[] opcoes = new String[list.size()];
		int i = 0;
		for (Categoria categoria : list) {
			opcoes[i] = categoria.getDescricao();
			i++;
		}
		builder.setTitle(getString(R.string.mover_categoria)).setItems(opcoes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Categoria categoria = list.get(which);
				for (Nota nota : listNotas) {
					nota.setCategoria(categoria);
					inicioService.alterar(nota);
				}
				preencherLista(status);
			}
		});

		builder.create().show();

	}

	/**
	 * Uses the category from the last refresh. It fetches notes with status 0 and concluida 2 and
	 * archives them as one list; arquivar then refreshes the screen. The local notas hides the
	 * field.
	 */
	public void arquivarConcluidas() {
		List<Nota> notas = inicioService.getLista(categoria, 0, 2);
		arquivar(notas);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Changes only the field; the list is not reloaded until preencherLista or onResume runs.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getConcluida() {
		return concluida;
	}

	public void setConcluida(int concluida) {
		this.concluida = concluida;
	}

	/**
	 * Calls the toggle for every position, so items that were already selected become unselected.
	 * For example, with three notes and only position 1 selected, positions 0 and 2 end up
	 * selected.
	 */
	public void selecionarTudo() {
		for (int i = 0; i < notas.size(); i++) {
			onListItemSelect(i);
		}
	}

}
