/*
 * Form screen to create or edit a category, with a description field, a color spinner and an icon
 * spinner. Opening it with extras switches to edit mode, which loads the category by id,
 * preselects its icon and color, and uses the edit_delete menu. Saving rejects a blank
 * description, then writes through CategoriaService (update when editing, insert otherwise) and
 * closes the screen. Deleting asks for confirmation first.
 */
package br.com.velnemex.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.velnemex.adapter.CorSpinnerAdapter;
import br.com.velnemex.adapter.IconsSpinnerAdapter;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.service.CategoriaService;
import br.com.velnemex.utils.CoresUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import roboguice.inject.InjectView;

public class CategoriaActivity extends BaseActivity implements OnClickListener {

	@InjectView( R.id.descricao) EditText descricao;
	@InjectView( R.id.horario) Spinner cores;
	@InjectView( R.id.icons) Spinner icons;
	
	CategoriaService categoriaService;
	
	/**
	 * True when an existing category is edited; set in onCreate and read by init, salvar and
	 * onCreateOptionsMenu.
	 */
	boolean alterar = false;
	boolean comCategoria = false;
	
	int idCategoria;
	
	/**
	 * The spinners are filled from these arrays and findPosition searches iconDrawables, so the
	 * order here is the icon spinner's order.
	 */
	Integer coresNumbers[] = CoresUtils.CORES;
	Integer iconDrawables[] = { 
			R.drawable.ic_action_achievement,
			R.drawable.ic_action_add,
			R.drawable.ic_action_alarm,
			R.drawable.ic_action_anchor,
			R.drawable.ic_action_android,
			R.drawable.ic_action_armchair,
			R.drawable.ic_action_ball,
			R.drawable.ic_action_balloon,
			R.drawable.ic_action_barcode_1,
			R.drawable.ic_action_bargraph,
			
			R.drawable.ic_action_bell,
			R.drawable.ic_action_bike,
			R.drawable.ic_action_book,
			R.drawable.ic_action_bookmark,
			R.drawable.ic_action_box,
			R.drawable.ic_action_brush,
			R.drawable.ic_action_bulb,
			R.drawable.ic_action_bus,
			R.drawable.ic_action_business,
			R.drawable.ic_action_calculator,
			
			R.drawable.ic_action_camera, 
			R.drawable.ic_action_car,
			R.drawable.ic_action_cart,
			R.drawable.ic_action_clock,
			R.drawable.ic_action_coffee,
			R.drawable.ic_action_creditcard,
			R.drawable.ic_action_dialog,
			R.drawable.ic_action_document, 
			R.drawable.ic_action_dontlike,
			R.drawable.ic_action_dropbox,
			
			R.drawable.ic_action_emo_cool,
			R.drawable.ic_action_emo_wonder,
			R.drawable.ic_action_facebook, 
			R.drawable.ic_action_feed, 
			R.drawable.ic_action_flag, 
			R.drawable.ic_action_flags, 
			R.drawable.ic_action_flash,
			R.drawable.ic_action_foursquare, 
			R.drawable.ic_action_github, 
			R.drawable.ic_action_glasses,
				
			R.drawable.ic_action_globe, 
			R.drawable.ic_action_gmail,
			R.drawable.ic_action_google_play, 
			R.drawable.ic_action_gplus,			
			R.drawable.ic_action_grow,
			R.drawable.ic_action_guitar,
			R.drawable.ic_action_headphones,
			R.drawable.ic_action_heart,
			R.drawable.ic_action_home, R.drawable.ic_action_joypad,

			R.drawable.ic_action_key,
			R.drawable.ic_action_knight,
			R.drawable.ic_action_lab,
			R.drawable.ic_action_laptop,
			R.drawable.ic_action_like, R.drawable.ic_action_line_chart,
			R.drawable.ic_action_link,
			R.drawable.ic_action_linkedin, R.drawable.ic_action_list_2,
			R.drawable.ic_action_location,

			R.drawable.ic_action_lock_closed, R.drawable.ic_action_lock_open,
			R.drawable.ic_action_monitor, R.drawable.ic_action_mouse,
			R.drawable.ic_action_movie, R.drawable.ic_action_music_1,
			R.drawable.ic_action_news, R.drawable.ic_action_picture,
			R.drawable.ic_action_pin, R.drawable.ic_action_plane,

			R.drawable.ic_action_present, R.drawable.ic_action_puzzle,
			R.drawable.ic_action_restaurant, R.drawable.ic_action_star_0,
			R.drawable.ic_action_star_5, R.drawable.ic_action_star_10,
			R.drawable.ic_action_tags, R.drawable.ic_action_tick,
			R.drawable.ic_action_ticket, R.drawable.ic_action_tshirt,

			R.drawable.ic_action_twitter, R.drawable.ic_action_umbrella,
			R.drawable.ic_action_user, R.drawable.ic_action_users,
			R.drawable.ic_action_video,
			R.drawable.ic_action_warning, R.drawable.ic_action_wizard,
			R.drawable.ic_action_yinyang,
			
			R.drawable.ic_action_youtube,
	};	
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.cadastrar_categoria );

		Bundle extras = getIntent().getExtras();

		// Any extras bundle switches to edit mode, and Bundle.getInt reads the id as 0 when the
		// "idCategoria" key is absent.
		if( extras != null )
		{
			alterar = true;
			idCategoria = extras.getInt( "idCategoria" );
		}

		getSupportActionBar().setTitle( getString( R.string.nova_categoria ) );
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				
		// init runs after setContentView so the spinners it looks up exist in the layout.
		init();
	}

	@Override
	public void init() {
		
		super.init();
		
		categoriaService = CategoriaService.getInstancia(this);

		cores = (Spinner) findViewById(R.id.horario);	
		icons = (Spinner) findViewById(R.id.icons);	
		
		// Application of the Array to the Spinner
		cores.setAdapter(new CorSpinnerAdapter(this, coresNumbers));	
		// Adapters are set before preencherAlterar because setSelection picks positions among the
		// items these adapters supply.
		icons.setAdapter(new IconsSpinnerAdapter(this, iconDrawables));
		
		if (alterar)
			preencherAlterar();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Fills the form from the stored category. The color spinner position is the stored color
	 * minus one, so color 3 selects position 2, and the icon position comes from findPosition.
	 */
	private void preencherAlterar() {
		Categoria categoria = categoriaService.getPorId(idCategoria);

		descricao.setText(categoria.getDescricao());
		icons.setSelection(findPosition(categoria.getIcon()));
		cores.setSelection(categoria.getColor() - 1);
	}

	/**
	 * Linear scan that returns the index of the first equal drawable id. If nothing matches, the
	 * loop runs to the end and the result equals the array length.
	 */
	private int findPosition(int icon) {
		
		int result = 0;
		
		for (int i : iconDrawables) {
			if (i == icon)
				break;
			result++;
		}
		
		return result;
	}

	public void salvar() {
		// A description of only spaces counts as empty and leaves the screen open with an error on
		// the field. The text that is saved is not trimmed.
		if (descricao.getText().toString().trim().equals(""))
			descricao.setError(getString(R.string.campo_obrigatorio));
		else {
			Categoria categoria = new Categoria();
			categoria.setDescricao(descricao.getText().toString());
			// Color and icon are the selected spinner items, and the casts require them to be
			// Integer values.
			categoria.setColor((Integer) cores.getSelectedItem());
			categoria.setIcon((Integer) icons.getSelectedItem());

			// Editing sets the id read in onCreate so the service changes that record instead of
			// adding a new one.
			if (alterar) {
				categoria.setId(idCategoria);
				categoriaService.alterar(categoria);
			}
			else {
				categoriaService.salvar(categoria);
			}

			// The screen closes after both save paths, which returns the user to the screen that
			// opened it.
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.cadastrar:
			salvar();
			break;
		case R.id.deletar:
			deletar();
			break;
		default:
			break;
		}
		// The superclass call still runs after every handled item.
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Deletion happens only from the dialog's positive button, which reloads the category by id,
	 * deletes it and closes the screen. The negative button does nothing beyond closing the
	 * dialog.
	 */
	private void deletar() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.deseja_deletar)
				.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						Categoria categoria = categoriaService.getPorId(idCategoria);
						categoriaService.deletar(categoria);
						
						finish();
					}
				})
				.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		builder.create().show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();

		// The menu follows edit mode, which onCreate sets before init, so init and the menu both
		// see the final value.
		if (alterar)
			inflater.inflate(R.menu.edit_delete, menu);
		else
			inflater.inflate(R.menu.cadastrar, menu);

		return true;
	}
}
