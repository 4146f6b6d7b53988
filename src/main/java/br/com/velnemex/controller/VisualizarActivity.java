/*
 * Displays one note, loaded by the id in the launching intent's "notaId" extra, and offers menu
 * actions on it. onCreate reads the id and sets up the action bar, then init gets the service and
 * fills the views from the fetched note. Each state action calls NotaService and closes the
 * screen. Edit opens NotaActivity for the same id and closes this screen, and delete first asks
 * for confirmation.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import roboguice.inject.InjectView;

public class VisualizarActivity extends BaseActivity {

	@InjectView(R.id.titulo) TextView titulo;
	@InjectView(R.id.descricao) TextView descricao;
	@InjectView(R.id.status) TextView status;
	@InjectView(R.id.imageIcon) ImageView imageIcon;

	Nota nota;
	NotaService notaService;
	/**
	 * Stays 0 when the intent carries no extras.
	 */
	int notaId;
	List<Categoria> categorias;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visualizar_nota);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			notaId = extras.getInt("notaId");
		}
		getSupportActionBar().setTitle(getString(R.string.notas));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs after setContentView so that the layout's views exist when preencherVisualizar
		// fills them.
		init();
	}

	@Override
	public void init() {
		super.init();
		notaService = NotaService.getInstancia(this);
		preencherVisualizar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void preencherVisualizar() {
		nota = notaService.getPorId(notaId);
		if (nota.getCategoria() != null) {
			getSupportActionBar().setTitle(getString(R.string.notas) + " - " + nota.getCategoria().getDescricao());
		}
		// A null, empty or whitespace-only title is shown as the sem_titulo string inside angle
		// brackets.
		if (nota.getTitulo() != null && !nota.getTitulo().trim().equals("")) {
			titulo.setText(nota.getTitulo());
		} else {
			titulo.setText("<" + getString(R.string.sem_titulo) + ">");
		}
		descricao.setText(nota.getDescricao());
		if(nota.getCategoria() == null) {
			imageIcon.setVisibility(View.GONE);
		} else {
			imageIcon.setVisibility(View.VISIBLE);
			imageIcon.setImageResource(nota.getCategoria().getIcon());
		}
		
		// A concluida value of 2 shows concluido and 1 shows pendente; any other value hides the
		// status view.
		if(nota.getConcluida()==2) {
			status.setText(getString(R.string.concluido));
		} else if(nota.getConcluida()==1) {
			status.setText(getString(R.string.pendente));
		} else {
			status.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.menu_arquivar:
			arquivar();
			break;

		case R.id.marcar_pendente:
			marcarPendente();
			break;

		case R.id.marcar_concluida:
			marcarConcluida();
			break;

		case R.id.menu_delete:
			deletar();
			break;
			
		case R.id.menu_ativar:
			ativar();
			break;

		case R.id.editar:
			Intent i = new Intent(this, NotaActivity.class);
			i.putExtra("notaId", nota.getId());
			startActivity(i);
			finish();
			break;

		default:

			break;
		}
		// Every case, including those that call finish, returns whatever the superclass returns.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.delete_edit_arquivada, menu);
		return true;
	}
	
	public void marcarPendente() {
		notaService.marcarPendente(nota);
		finish();
	}

	public void marcarConcluida() {
		notaService.marcarConcluida(nota);
		finish();
	}
	public void arquivar() {
		// Archives only when arquivada is not 1; otherwise it shows a message and the screen stays
		// open.
		if (nota.getArquivada() != 1) {
			notaService.arquivar(nota);
			finish();
		} else {
			message(this, R.string.nota_ja_arquivada);
		}
	}
	public void ativar() {
		// Reactivates only when arquivada is not 0; otherwise it shows a message and the screen
		// stays open.
		if (nota.getArquivada() != 0) {
			notaService.ativar(nota);
			finish();
		} else {
			message(this, R.string.nota_ja_ativa);
		}
	}
	private void deletar() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.deseja_deletar).setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Fetches the note again by notaId rather than using the field. The negative
				// button does nothing beyond closing the dialog.
				Nota nota = notaService.getPorId(notaId);
				notaService.deletar(nota);
				finish();
			}
		}).setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		builder.create().show();
	}

}
