/*
 * Builds the entries of a navigation menu, each pairing a title, a drawable resource and an id.
 * getLista assembles them in a fixed order: an all-notes entry, one entry per category read from
 * CategoriaDAO, then a charts entry and an archived entry. The id field therefore holds either one
 * of the three fixed codes or a category's own id.
 */
package br.com.velnemex.model;

import android.content.Context;

import br.com.velnemex.controller.R;
import br.com.velnemex.dao.CategoriaDAO;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuItem {

	/**
	 * Fixed ids for the entries that are not categories; only getLista assigns them.
	 */
	public static final  int TODAS_NOTAS = 100000;
	public static final  int ARQUIVADAS = 100001;
	public static final  int GRAFICOS = 100002;

	private String titulo;
	private int drawable;
	private int id;


	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}



	public static List<DrawerMenuItem> getLista(Context pContext){

		List<DrawerMenuItem> drawerMenuItems = new ArrayList<DrawerMenuItem>();

		DrawerMenuItem itemTodasNotas = new DrawerMenuItem();
		itemTodasNotas.setId(TODAS_NOTAS);
		itemTodasNotas.setTitulo(pContext.getString(R.string.titulo_menu_1));
		itemTodasNotas.setDrawable(R.drawable.ic_action_document);
		drawerMenuItems.add(itemTodasNotas);

		// The categories are read again on every call, so the menu follows the DAO's current list.
		// With no categories the result still holds the three fixed entries.
		List<Categoria> categorias = CategoriaDAO.getInstancia(pContext).getLista();
		for (Categoria categoria : categorias) {
			DrawerMenuItem itemCategoria = new DrawerMenuItem();
			itemCategoria.setId(categoria.getId());
			itemCategoria.setTitulo(categoria.getDescricao());
			// The category's icon value goes into the same drawable field that the fixed entries
			// fill with R.drawable ids.
			itemCategoria.setDrawable(categoria.getIcon());
			drawerMenuItems.add(itemCategoria);
		}

		DrawerMenuItem itemGraficos = new DrawerMenuItem();
		itemGraficos.setTitulo(pContext.getString(R.string.graficos));
		itemGraficos.setDrawable(R.drawable.ic_action_pie_chart);
		itemGraficos.setId(GRAFICOS);
		drawerMenuItems.add(itemGraficos);

		DrawerMenuItem itemArquivadas = new DrawerMenuItem();
		itemArquivadas.setTitulo(pContext.getString(R.string.titulo_menu_2));
		itemArquivadas.setDrawable(R.drawable.ic_action_inbox);
		itemArquivadas.setId(ARQUIVADAS);
		drawerMenuItems.add(itemArquivadas);

		return drawerMenuItems;
	}

}
