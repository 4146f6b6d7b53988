/*
 * Hosts the note list in a navigation drawer and holds the filters that drive it. onCreate builds
 * the drawer from DrawerMenuItem.getLista and wires an ActionBarDrawerToggle. On a fresh start it
 * places the single NotasFragment into content_frame, and on the first run it seeds the default
 * categories once. Drawer clicks go through selectItem and options-menu choices through
 * onOptionsItemSelected. Both update categoriaFiltro, concluidoFiltro or status, then ask the
 * fragment to reload with preencherLista. The current filters are exposed through getters and
 * setters.
 */
package br.com.velnemex.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.velnemex.adapter.MenuListAdapter;
import br.com.velnemex.dao.CategoriaDAO;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.DrawerMenuItem;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import roboguice.inject.InjectResource;

public class MainActivity extends BaseActivity {

   DrawerLayout mDrawerLayout;
   ListView mDrawerList;
   ActionBarDrawerToggle mDrawerToggle;
   List<DrawerMenuItem> menuList;
   MenuListAdapter mMenuAdapter;
   /**
    * Read from preferences in onCreate; it stays true only until the default categories have been
    * seeded.
    */
   boolean carregarCategorias;
   /**
    * Title shown while the drawer is open; mTitle is the one put back when it closes.
    */
   private CharSequence mDrawerTitle;
   private CharSequence mTitle;
   /**
    * Category whose notes are listed, where null means no category filter. When a new note is
    * started from the menu, it becomes that note's default category.
    */
   private Categoria categoriaFiltro;
   /**
    * 0 for all notes, 1 for pending only and 2 for done only, as set from the options menu.
    */
   private int concluidoFiltro;
   /**
    * Passed to preencherLista(int): 0 from the all-notes drawer entry, 1 from the archived entry.
    */
   private int status;
   /**
    * Set only on a fresh start, so that the first TODAS_NOTAS selection adds the fragment instead
    * of reloading it.
    */
   private boolean primeira;
   Menu menu;
   
   /**
    * One fragment instance is kept for the activity's life (after a recreation, the restored one);
    * drawer and menu choices reload its list instead of creating a new fragment.
    */
   NotasFragment inicio = new NotasFragment();
   
   @InjectResource(R.string.todas) String todas;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Layout
      setContentView(R.layout.drawer_main);
      // Both titles start as the activity title. setTitle later changes only mTitle, so an open
      // drawer keeps showing the original one.
      mTitle = mDrawerTitle = getTitle();
      mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
      mDrawerList = (ListView) findViewById(R.id.listview_drawer);
      mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

      // Drawer Item click listeners
      menuList = DrawerMenuItem.getLista(this);
      mMenuAdapter = new MenuListAdapter(this, menuList);
      mDrawerList.setAdapter(mMenuAdapter);
      mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      mDrawerToggle = new ActionBarDrawerToggle(this,
            /* host Activity */
            mDrawerLayout,
            /* DrawerLayout object */
            R.drawable.ic_drawer,
            /* nav drawer icon to replace 'Up' caret */
            R.string.drawer_open,
            /* "open drawer" description */
            R.string.drawer_close
            /* "close drawer" description */
      ) {

         /**
          * Called when a drawer has settled in a completely closed state.
          */
         public void onDrawerClosed(View view) {
            getSupportActionBar().setTitle(mTitle);
            super.onDrawerClosed(view);
         }

         /**
          * Called when a drawer has settled in a completely open state.
          */
         public void onDrawerOpened(View drawerView) {
            getSupportActionBar().setTitle(mDrawerTitle);
            super.onDrawerOpened(drawerView);
         }
      };

      // Set the drawer toggle as the DrawerListener
      mDrawerLayout.setDrawerListener(mDrawerToggle);
      
      // Only on a fresh start: a synthetic start item with id TODAS_NOTAS at position 0 is selected,
      // which puts the fragment into content_frame.
      if (savedInstanceState == null) {
         // on first time display view for first nav item
    	  primeira = true;
    	  DrawerMenuItem menuItem = new DrawerMenuItem();
    	  menuItem.setId(DrawerMenuItem.TODAS_NOTAS);
    	  menuItem.setTitulo(getString(R.string.titulo_menu_1));
    	  menuItem.setDrawable(R.drawable.ic_action_document);
    	  selectItem(menuItem,0);
      } else {
    	  // The restored fragment is the one in content_frame, not the new field's instance.
    	  inicio = (NotasFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
      }
      
      // The preference defaults to true, so the first launch seeds categories and then stores
      // false, and later launches skip the seeding.
      carregarCategorias = pref.getBoolean("carregarCategorias", true);
      
      if(carregarCategorias){
    	  carregarCategorias();
    	  salvarPref("carregarCategorias", false);
      }
      
   }
   
   @Override
	protected void onResume() {
	   super.onResume();
	   // Rebuilt on every resume, so categories added or edited in other screens appear in the
	   // drawer.
	   menuList = DrawerMenuItem.getLista(this);
	   mMenuAdapter = new MenuListAdapter(this, menuList);
	   mDrawerList.setAdapter(mMenuAdapter);
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
        	// The toggle replaces the Up caret with the drawer icon, so the home button opens or
        	// closes the drawer instead of navigating up.
        	if(mDrawerLayout.isDrawerOpen(mDrawerList)){
        		mDrawerLayout.closeDrawer(mDrawerList);
        	}else{
        		mDrawerLayout.openDrawer(mDrawerList);
        	}
        	break;
        	
         case R.id.categorias:
        	Intent intentCategorias = new Intent(MainActivity.this, ListarCategoriaActivity.class );
        	startActivity(intentCategorias);
        	break;
         case R.id.nova_nota:
        	Intent intent = new Intent(MainActivity.this, NotaActivity.class );
        	// With a category filter active, the new note starts with that category; NotaActivity
        	// treats a categoriaId of 0 as none.
        	if(categoriaFiltro != null ){
        		intent.putExtra("categoriaId", categoriaFiltro.getId());
        	}
        	startActivity(intent);
        	break;
         case R.id.todas_notas:
        	 // These three choices change only concluidoFiltro and leave the category and status
        	 // fields as they are, then reload the fragment's list.
        	 concluidoFiltro = 0;
        	 inicio.preencherLista();
        	 break;
         case R.id.somente_pendentes:
        	 concluidoFiltro = 1;
        	 inicio.preencherLista();
        	 break;
         case R.id.somente_concluidas:
        	 concluidoFiltro = 2;
        	 inicio.preencherLista();
        	 break;
         case R.id.arquivar_concluidas:
        	 arquivarConcluidas();
        	 break;
         case R.id.selecionar_tudo:
        	inicio.selecionarTudo();
            break;
            
         default:
            break;
      }
      // Every case falls through to the superclass result instead of returning true itself.
      return super.onOptionsItemSelected(item);
   }
   
   
   
   private void arquivarConcluidas() {
	   inicio.arquivarConcluidas();
	}

	@Override
   public boolean onCreateOptionsMenu(Menu menu) {
	   this.menu = menu;
	   getSupportMenuInflater().inflate(R.menu.inicio, menu);
	   return true;
   }

   private class DrawerItemClickListener implements ListView.OnItemClickListener {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         DrawerMenuItem drawerMenuItem = menuList.get(position);
         selectItem(drawerMenuItem, position);
      }
      
      
   }

/**
 * Ids TODAS_NOTAS, ARQUIVADAS and GRAFICOS are fixed entries; any other id is looked up as a
 * category id. The position only controls which row is highlighted.
 */
private void selectItem(DrawerMenuItem drawerMenuItem, int position) {
	   // Clears the previous highlight before toggleSelection marks the chosen position.
	   mMenuAdapter.removeSelection();
	   
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      switch (drawerMenuItem.getId()) {
              case DrawerMenuItem.TODAS_NOTAS:
            	  // On a fresh start the fragment is not attached yet, so it is added to
            	  // content_frame instead of being asked to reload.
            	  if(primeira){
                      ft.replace(R.id.content_frame, inicio);
                      categoriaFiltro = null;
                      concluidoFiltro = 0;
                      primeira = false;
            	  }else{
	            	  status = 0;
	                  categoriaFiltro = null;
	                  concluidoFiltro = 0;
	            	  inicio.preencherLista(status);
            	  }
                  break;
              case DrawerMenuItem.ARQUIVADAS:
            	  status = 1;
            	  concluidoFiltro = 0;
            	  inicio.preencherLista(status);
            	  break;
              case DrawerMenuItem.GRAFICOS:
            	  // Charts open in their own activity, yet the row is still highlighted and its
            	  // title set below.
            	  startActivity(new Intent(this, GraficosActivity.class));
            	  break; 
        default:
        	concluidoFiltro = 0;
        	// Any other id is taken as a category id and resolved through CategoriaDAO, and the
        	// result becomes the filter.
        	categoriaFiltro = CategoriaDAO.getInstancia(this).getPorId(drawerMenuItem.getId());
        	inicio.preencherLista();
            break;
        	
      }
      // Committed on every path, though only the first TODAS_NOTAS selection adds an operation to
      // the transaction.
      ft.commit();
      mMenuAdapter.toggleSelection(position);
      setTitle(drawerMenuItem.getTitulo());
      mDrawerLayout.closeDrawer(mDrawerList);
   }

@Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // Sync the toggle state after onRestoreInstanceState has occurred.
      mDrawerToggle.syncState();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Pass any configuration change to the drawer toggle
      mDrawerToggle.onConfigurationChanged(newConfig);
   }

   /**
    * Stores the title so that onDrawerClosed can restore it after the open drawer has shown
    * mDrawerTitle.
    */
   @Override
   public void setTitle(CharSequence title) {
      mTitle = title;
      getSupportActionBar().setTitle(mTitle);
   }
   
   
   /**
    * Adds one Categoria per string in R.array.categorias, numbering colors from 1 in array order.
    * Only the first five get fixed icons. With seven strings, the third gets color 3 and
    * ic_action_user, while the sixth and seventh get colors 6 and 7 and no icon here.
    */
   public void carregarCategorias(){
	   String[] categorias = getResources().getStringArray(R.array.categorias);
	   int i = 1;
	   
	   for (String string : categorias) {
		   Categoria categoria = new Categoria();
		   categoria.setDescricao(string);
		   categoria.setColor(i);
		   switch (i) {
		   	case 1:
		   		categoria.setIcon(R.drawable.ic_action_book);
			   break;
		   	case 2:
		   		categoria.setIcon(R.drawable.ic_action_bulb);
			   break;
		   	case 3:
		   		categoria.setIcon(R.drawable.ic_action_user);
			   break;
		   	case 4:
		   		categoria.setIcon(R.drawable.ic_action_business);
			   break;
		   	case 5:
		   		categoria.setIcon(R.drawable.ic_action_ball);
			   break;
		   }
		   
		   CategoriaDAO.getInstancia(this).adicionar(categoria);
		   i++;
	   }
   }
	
   /**
    * Current category filter, null when none is set.
    */
   public Categoria getCategoriaFiltro() {
		return categoriaFiltro;
	}
   
	public void setCategoriaFiltro(Categoria categoriaFiltro) {
		this.categoriaFiltro = categoriaFiltro;
	}


	public int getConcluidoFiltro() {
		return concluidoFiltro;
	}


	public void setConcluidoFiltro(int concluidoFiltro) {
		this.concluidoFiltro = concluidoFiltro;
	}
	
}
