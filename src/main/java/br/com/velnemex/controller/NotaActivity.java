/*
 * Shows a form that creates a note or edits an existing one, with optional category and details
 * sections. onCreate reads notaId and categoriaId from the intent extras, then init loads the note
 * when editing and preencherCategorias fills the category spinner. The spinner is refilled on each
 * resume so that changes made in ListarCategoriaActivity appear. Button clicks show or hide the
 * two sections and record that in comCategoria and comDetalhes, which salvar reads to build the
 * saved Nota. init must run before preencherCategorias, which needs notaService and, when editing,
 * the loaded nota.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.velnemex.adapter.CategoriaSpinnerListAdapter;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.service.NotaService;
import br.com.velnemex.utils.DateUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import roboguice.inject.InjectView;

public class NotaActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.titulo) EditText titulo;
	@InjectView(R.id.nota) EditText descricao;
	@InjectView(R.id.categorias) Spinner categoriasSpinner;
	@InjectView (R.id.checkConcluida) CheckBox checkConcluida;
	
	@InjectView (R.id.associarCategoria) Button associarCategoria;
	@InjectView (R.id.cancelCategoria) Button cancelCategoria;
	@InjectView (R.id.editarCategorias) Button editarCategoria;
	
	@InjectView (R.id.detalhes) Button detalhes;
	@InjectView (R.id.cancelDetalhes) Button cancelDetalhes;
	
	@InjectView (R.id.layoutCategorias) RelativeLayout layoutCategorias;
	@InjectView (R.id.layoutDetalhes) RelativeLayout layoutDetalhes;
	@InjectView (R.id.lembrete) TextView lembrete;
	
	/**
	 * True when editing, meaning notaId arrived as a non-zero extra.
	 */
	boolean alterar = false;
	/**
	 * True when a non-zero categoriaId extra asks for that category to be preselected.
	 */
	boolean categoria = false;
	/**
	 * Whether the category section is open, which decides if salvar stores the spinner's category.
	 */
	boolean comCategoria = false;
	/**
	 * Whether the details section is open; while it is closed the note is saved with concluida 0.
	 */
	boolean comDetalhes = false;


	List<Categoria> categorias;
	NotaService notaService;
	Nota nota;
	int notaId;
	int categoriaId;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadastrar_nota);
        
        Bundle extras = getIntent().getExtras();
        if(extras !=null){
        	// Bundle.getInt returns 0 for a missing key, so 0 in either extra means none was
        	// passed.
        	notaId = extras.getInt("notaId");
        	categoriaId = extras.getInt("categoriaId");
        	if(categoriaId != 0){
        		categoria = true;
        	}
        	if(notaId != 0){
        		alterar = true;
        	}
        }
        
        getSupportActionBar().setTitle(getString(R.string.notas));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        init();
        preencherCategorias();
    }
	
	@Override
	public void init(){
		super.init();
		
        notaService = NotaService.getInstancia(this);
        // Both optional sections start hidden; preencherAlterar may then reopen them to match the
        // stored note.
        layoutCategorias.setVisibility(View.GONE);
        layoutDetalhes.setVisibility(View.GONE);

        if(alterar){
        	preencherAlterar();
        }
        
        associarCategoria.setOnClickListener(this);
        editarCategoria.setOnClickListener(this);
        detalhes.setOnClickListener(this);
        cancelCategoria.setOnClickListener(this);
        cancelDetalhes.setOnClickListener(this);
        lembrete.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		preencherCategorias();
	}

	/**
	 * Loads the note into the field nota, which salvar later reads for the archived state, and
	 * shows the sections that match it. A concluida of 2 opens details with the box checked, 1
	 * opens them unchecked, and any other value keeps them closed.
	 */
	private void preencherAlterar() {
		nota = notaService.getPorId(notaId);
		titulo.setText(nota.getTitulo());
		descricao.setText(nota.getDescricao());
		
		if(nota.getCategoria() != null){
			layoutCategorias.setVisibility(View.VISIBLE);
			associarCategoria.setVisibility(View.GONE);
		}
		
		if(nota.getConcluida() == 2){
			layoutDetalhes.setVisibility(View.VISIBLE);
			detalhes.setVisibility(View.GONE);
			checkConcluida.setChecked(true);
			comDetalhes = true;
		}else if(nota.getConcluida() == 1){
			layoutDetalhes.setVisibility(View.VISIBLE);
			detalhes.setVisibility(View.GONE);
			checkConcluida.setChecked(false);
			comDetalhes = true;
		}else{
			layoutDetalhes.setVisibility(View.GONE);
			detalhes.setVisibility(View.VISIBLE);
			comDetalhes = false; 
		}
		
	}

	
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
		 	finish();
		    break;
		case R.id.cadastrar : 
			salvar();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.cadastrar, menu);
        return true;
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.associarCategoria:
			// With no categories to pick from, the category list screen opens instead of an empty
			// selector.
			if(categorias.isEmpty()){
				startActivity(new Intent(NotaActivity.this, ListarCategoriaActivity.class));
			}else{
				layoutCategorias.setVisibility(View.VISIBLE);
				associarCategoria.setVisibility(View.GONE);
				comCategoria = true;
			}
			break;
		case R.id.editarCategorias:
			startActivity(new Intent(NotaActivity.this, ListarCategoriaActivity.class));
			break;
		case R.id.cancelCategoria:
			layoutCategorias.setVisibility(View.GONE);
			associarCategoria.setVisibility(View.VISIBLE);
			comCategoria = false;
			break;
		case R.id.detalhes:
			layoutDetalhes.setVisibility(View.VISIBLE);
			detalhes.setVisibility(View.GONE);
			comDetalhes = true;
			break;
		case R.id.cancelDetalhes:
			layoutDetalhes.setVisibility(View.GONE);
			detalhes.setVisibility(View.VISIBLE);			
			comDetalhes = false;
			break;
			
		case R.id.lembrete:
			abrirDialog();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Builds a reminder dialog with date and time spinners filled from R.array.datas and
	 * R.array.horarios. Either button closes the dialog, as AlertDialog buttons do.
	 */
	private void abrirDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NotaActivity.this);
		View v = getLayoutInflater().inflate(R.layout.lembrete, null);
		Spinner data = (Spinner) v.findViewById(R.id.data);
		Spinner horario = (Spinner) v.findViewById(R.id.horario);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.datas, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		data.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.horarios, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		horario.setAdapter(adapter);

		
		builder.setView(v)
			.setPositiveButton(R.string.salvar, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		             
		           }
		       })
		       .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   
		           }
		       });
		      
		builder.create().show();
		
	}

	/**
	 * Refills the spinner from notaService and reapplies the selection. The edited note's category
	 * is applied first and the category passed as an extra second, so the extra wins when both
	 * apply.
	 */
	public void preencherCategorias() {
		categorias = notaService.getCategorias();
		categoriasSpinner.setAdapter(new CategoriaSpinnerListAdapter(this, categorias));
		if(alterar && nota.getCategoria() != null){
			// indexOf relies on Categoria equality to find the note's category within the reloaded
			// list.
			int posicao = categorias.indexOf(nota.getCategoria());
			categoriasSpinner.setSelection(posicao);
			// Stays off when the user cancelled the selector before this resume.
			comCategoria = layoutCategorias.getVisibility() == View.VISIBLE;
		}
		if(categoria){
			// Reapplied on every resume, so returning from the category screen sets the spinner
			// back to this category and reopens the section.
			categoriasSpinner.setSelection(categorias.indexOf(notaService.getCategoriaPorId(categoriaId)));
			comCategoria = true;
			layoutCategorias.setVisibility(View.VISIBLE);
			associarCategoria.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Always builds a fresh Nota dated today, including when editing. The id set below makes
	 * alterar target the existing note, and its date is replaced with today's; its archived state
	 * is kept.
	 */
	private void salvar(){
		String sTitulo = titulo.getText().toString();
		String sNota = descricao.getText().toString();

			Nota nota = new Nota();
			nota.setTitulo(sTitulo);
			nota.setDescricao(sNota);
			nota.setDia(DateUtils.getDiaHoje());
			nota.setMes(DateUtils.getMesHoje());
			nota.setAno(DateUtils.getAnoHoje());
			
			// Details open and checked saves 2, open and unchecked saves 1, and closed saves 0.
			// These are the values preencherAlterar reads back.
			if(comDetalhes && checkConcluida.isChecked()){
				nota.setConcluida(2);
			} else  if(comDetalhes && !checkConcluida.isChecked()){
				nota.setConcluida(1);
			}else{
				nota.setConcluida(0);
			}
			
			// With the section closed, no category is set on the new Nota.
			if(comCategoria){
				nota.setCategoria((Categoria) categoriasSpinner.getSelectedItem());
			}
			
			if(alterar){
				nota.setId(notaId);
				// this.nota is the note loaded by preencherAlterar, since the local nota shadows
				// the field.
				nota.setArquivada(this.nota.getArquivada());
				notaService.alterar(nota);
			}else{
				notaService.salvar(nota);
			}
			
			// Closes the form after either kind of save.
			finish();
	}
}
