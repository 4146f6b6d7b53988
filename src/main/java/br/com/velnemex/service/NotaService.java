/*
 * Service layer over NotaDAO, with CategoriaDAO used for category lookups. Callers change a note's
 * archived or completion flag here, and the note is written back at once through notaDAO.alterar.
 * Each list overload repeats the single-note step, making one DAO call per note. Quick notes are
 * stamped with today's day, month and year from DateUtils. One shared instance is created on the
 * first getInstancia call.
 */
package br.com.velnemex.service;

import android.content.Context;

import br.com.velnemex.dao.CategoriaDAO;
import br.com.velnemex.dao.NotaDAO;
import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.Nota;
import br.com.velnemex.utils.DateUtils;

import java.util.List;

public class NotaService {
	private Context context;
	private NotaDAO notaDAO;
	private CategoriaDAO categoriaDAO;
	private static NotaService instancia;

	private NotaService(Context context) {
		notaDAO = NotaDAO.getInstancia(context);
		categoriaDAO = CategoriaDAO.getInstancia(context);
	}


	/**
	 * Only the first call's context is used to fetch the DAOs; later arguments are ignored.
	 */
	public static NotaService getInstancia(Context context){
		if (instancia == null) {
			instancia = new NotaService(context);
		}
		return instancia;
	}

	public Categoria getCategoriaPorId(int idCategoria){
		return categoriaDAO.getPorId(idCategoria);
	}

    public List<Categoria> getCategorias() {
        return categoriaDAO.getLista();
    }

	public Nota getPorId(int idNota) {
		return notaDAO.getPorId(idNota);
	}

	/**
	 * The month comes from Calendar.MONTH, so it is stored zero-based, with January as 0. No
	 * category is set.
	 */
	public void salvarNotaRapida(String descricao) {
		Nota nota = new Nota();
		nota.setDescricao(descricao);
		nota.setDia(DateUtils.getDiaHoje());
		nota.setMes(DateUtils.getMesHoje());
		nota.setAno(DateUtils.getAnoHoje());
		notaDAO.adicionar(nota);
	}

	public void salvarNotaRapida(String descricao, Categoria categoria) {
        Nota nota = new Nota();
        nota.setDescricao(descricao);
		nota.setDia(DateUtils.getDiaHoje());
		nota.setMes(DateUtils.getMesHoje());
		nota.setAno(DateUtils.getAnoHoje());
        nota.setCategoria(categoria);
        notaDAO.adicionar(nota);
    }

	public void salvar(Nota nota){
		notaDAO.adicionar(nota);
	}

	public void alterar(Nota nota){
		notaDAO.alterar(nota);
	}

	/**
	 * Notes are deleted one at a time, and an empty list does nothing.
	 */
	public void deletar(List<Nota> listaNotas){
		for (Nota nota : listaNotas) {
			notaDAO.deletar(nota);
		}
	}

	public void deletar(Nota nota){
		notaDAO.deletar(nota);
	}

	/**
	 * arquivada is set to 1 here, and ativar writes 0 back to make a note active again.
	 */
	public void arquivar(List<Nota> listaNotas){
		for (Nota nota : listaNotas) {
			nota.setArquivada(1);
			notaDAO.alterar(nota);
		}
	}

	public void arquivar(Nota nota){
		nota.setArquivada(1);
		notaDAO.alterar(nota);
	}

	public void ativar(List<Nota> listaNotas){
		for (Nota nota : listaNotas) {
			nota.setArquivada(0);
			notaDAO.alterar(nota);
		}
	}

	public void ativar(Nota nota){
		nota.setArquivada(0);
		notaDAO.alterar(nota);
	}

	/**
	 * Completion codes: this method writes 1 for pending and marcarConcluida writes 2 for
	 * completed. getLista treats 0 only as a no-filter value.
	 */
	public void marcarPendente(List<Nota> listaNotas){
		for (Nota nota : listaNotas) {
			nota.setConcluida(1);
			notaDAO.alterar(nota);
		}
	}

	public void marcarPendente(Nota nota){
		nota.setConcluida(1);
		notaDAO.alterar(nota);
	}

	public void marcarConcluida(List<Nota> listaNotas){
		for (Nota nota : listaNotas) {
			nota.setConcluida(2);
			notaDAO.alterar(nota);
		}
	}

	public void marcarConcluida(Nota nota){
		nota.setConcluida(2);
		notaDAO.alterar(nota);
	}

	public List<Nota> getLista(){
		return notaDAO.getLista();
	}

	public List<Nota> getLista(Categoria cat){
		return notaDAO.getLista(cat);
	}

	public List<Nota> getLista(Categoria cat, int arquivada){
		return notaDAO.getLista(cat,arquivada);
	}

	/**
	 * A concluida of 0 means no filter on completion state, so the two-argument query is used.
	 */
	public List<Nota> getLista(Categoria cat, int arquivada, int concluida){
		if (concluida == 0) {
			return notaDAO.getLista(cat,arquivada);
		}
		return notaDAO.getLista(cat,arquivada,concluida);
	}

	public int getQuantidadeNotas(int concluida) {
		return notaDAO.getQuantidadeNotas(concluida);
	}

	public int getQuantidadeNotas() {
		return notaDAO.getQuantidadeNotas();
	}

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NotaDAO getNotaDAO() {
        return notaDAO;
    }

    /**
     * Replacing the DAO affects every note read and write, since all of them go through this
     * field. Category lookups keep using categoriaDAO.
     */
    public void setNotaDAO(NotaDAO notaDAO) {
        this.notaDAO = notaDAO;
    }
}
