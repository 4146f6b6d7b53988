/*
 * Wraps CategoriaDAO for category reads and writes. It also uses NotaDAO so that deleting a
 * category first detaches that category's notes. One shared instance is created on the first
 * getInstancia call.
 */
package br.com.velnemex.service;

import android.content.Context;

import br.com.velnemex.dao.CategoriaDAO;
import br.com.velnemex.dao.NotaDAO;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;

import java.util.List;

public class CategoriaService {
	private Context context;
	private CategoriaDAO categoriaDAO;
	private NotaDAO notaDAO;
	private static CategoriaService instancia;

	
	private CategoriaService(Context context) {
		categoriaDAO = CategoriaDAO.getInstancia(context);
		notaDAO = NotaDAO.getInstancia(context);
	}
	
	/**
	 * Lazy singleton: only the first call's context reaches the DAOs, and later context arguments
	 * are ignored.
	 */
	public static CategoriaService getInstancia(Context context){
		if (instancia == null) {
			instancia = new CategoriaService(context);
		}
		return instancia;
	}
	
	public List<Categoria> getCategorias(){
		return categoriaDAO.getLista();
	}
	
	public void salvar(Categoria categoria){
		categoriaDAO.adicionar(categoria);		
	}
	
	public void alterar(Categoria categoria){
		categoriaDAO.alterar(categoria);		
	}	
	
	/**
	 * Each category is deleted by the single-category overload, so its notes are detached first.
	 */
	public void deletar(List<Categoria>listCategoria){
		for (Categoria categoria : listCategoria) {
			deletar(categoria);
		}
	}
	
	/**
	 * Each note linked to the category is given a null category and saved before the category row
	 * is removed, so the notes survive without a category.
	 */
	public void deletar(Categoria categoria){
		List<Nota> listNotas = notaDAO.getLista(categoria);
		for (Nota nota : listNotas) {
			nota.setCategoria(null);
			notaDAO.alterar(nota);
		}
		categoriaDAO.deletar(categoria);
	}

	public Categoria getPorId(int idCategoria) {
		return categoriaDAO.getPorId(idCategoria);
	}

    public Context getContext() {
        return context;
    }

    /**
     * The constructor does not assign this field, so getContext returns null until this setter
     * runs.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
