package br.com.velnemex.model;

import android.content.Context;

import br.com.velnemex.controller.R;
import br.com.velnemex.dao.CategoriaDAO;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuItem {

	/**
	 * These fixed ids share one id field with the category ids added below, so none of them may
	 * equal a category id.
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



	/**
	 * Builds the drawer entries in display order: all notes, one entry per category in DAO order,
	 * charts, then archived. With no categories the list holds just the three fixed entries.
	 */
	public static List<DrawerMenuItem> getLista(Context pContext){

		List<DrawerMenuItem> drawerMenuItems = new ArrayList<DrawerMenuItem>();

		DrawerMenuItem item1 = new DrawerMenuItem();
		item1.setId(TODAS_NOTAS);
		item1.setTitulo(pContext.getString(R.string.titulo_menu_1));
		item1.setDrawable(R.drawable.ic_action_document);
		drawerMenuItems.add(item1);

		List<Categoria> categorias = CategoriaDAO.getInstancia(pContext).getLista();
		for (Categoria categoria : categorias) {
			DrawerMenuItem itemCategoria = new DrawerMenuItem();
			itemCategoria.setId(categoria.getId());
			itemCategoria.setTitulo(categoria.getDescricao());
			itemCategoria.setDrawable(categoria.getIcon());
			drawerMenuItems.add(itemCategoria);
		}

		// Charts are added before archived on purpose; the list order, not the id values, sets the
		// menu order.
		DrawerMenuItem item3 = new DrawerMenuItem();
		item3.setTitulo(pContext.getString(R.string.graficos));
		item3.setDrawable(R.drawable.ic_action_pie_chart);
		item3.setId(GRAFICOS);
		drawerMenuItems.add(item3);

		DrawerMenuItem item2 = new DrawerMenuItem();
		item2.setTitulo(pContext.getString(R.string.titulo_menu_2));
		item2.setDrawable(R.drawable.ic_action_inbox);
		item2.setId(ARQUIVADAS);
		drawerMenuItems.add(item2);

		return drawerMenuItems;
	}

}
