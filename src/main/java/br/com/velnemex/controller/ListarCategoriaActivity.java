/*
 * Lists all categories and opens CategoriaActivity either empty, from the add menu item, or for
 * editing when a row is tapped, passing the row's id as the idCategoria extra. The list is
 * reloaded from CategoriaService with a new adapter in onCreate and again in onResume, so changes
 * made in the form appear on return.
 */
package br.com.velnemex.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.velnemex.adapter.CategoriaListAdapter;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.service.CategoriaService;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import roboguice.inject.InjectView;

public class ListarCategoriaActivity extends BaseActivity implements OnClickListener {

	@InjectView(R.id.listaCategoria) ListView listaCategoria;

	CategoriaService categoriaService;
	
	boolean alterar = false;
	boolean comCategoria = false;
	
	int notaId;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.listar_categoria );
		
		getSupportActionBar().setTitle( getString( R.string.categorias ) );
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				
		init();
		
		// onResume also fills the list, so on first start it is loaded twice.
		preencherCategorias();
	}

	@Override
	public void init() {
		
		super.init();
		
		categoriaService = CategoriaService.getInstancia(this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		preencherCategorias();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.adicionar:		
			// No extras are added, so CategoriaActivity opens in create mode.
			Intent i = new Intent(this, CategoriaActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.adicionar, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	public void preencherCategorias()
	{
		final List<Categoria> categorias = categoriaService.getCategorias();
		// Each call builds a new adapter over the list just read, replacing any earlier adapter.
		listaCategoria.setAdapter(new CategoriaListAdapter(this, R.layout.categoria_item, categorias));
		
		listaCategoria.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int posicao, long id) {
				// The listener captures this call's list, so a position maps to the same rows the
				// adapter above shows.
				Categoria categoria = categorias.get(posicao);

				Intent i = new Intent(ListarCategoriaActivity.this, CategoriaActivity.class);
				// The key must match the one CategoriaActivity reads, and the presence of any
				// extras switches that screen to edit mode.
				i.putExtra("idCategoria", categoria.getId());
				startActivity(i);
			}
		});
	}
}
