/*
 * A plain holder of one note's values, set and read through accessors, with no checks or logic of
 * its own. Callers and the tests fill it field by field before handing it to NotaService.salvar.
 */
package br.com.velnemex.model;

/**
 * A note. The date is kept as day, zero-based month and year; arquivada is 0 active or 1 archived,
 * concluida 0 undefined, 1 pending or 2 concluded.
 */
public class Nota {

	private int id;
	private String titulo;
	private String descricao;
	/**
	 * May be null. The tests save and read back notes with no category, and removing a category
	 * leaves its notes with null here.
	 */
	private Categoria categoria;
	private int dia;
	private int mes;
	/**
	 * Only dia, mes and ano are tested together. No setter checks ranges, so a day or month out of
	 * range is stored as given.
	 */
	private int ano;
	private int hora;
	private int minuto;
	private int color;
	private int arquivada;
	/**
	 * The tests compare against these codes: a note created with its details closed gets 0,
	 * details open and unticked gets 1, ticked gets 2.
	 */
	private int concluida;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public Categoria getCategoria() {
		return categoria;
	}
	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}
	public int getDia() {
		return dia;
	}
	public void setDia(int dia) {
		this.dia = dia;
	}
	public int getMes() {
		return mes;
	}
	public void setMes(int mes) {
		this.mes = mes;
	}
	public int getAno() {
		return ano;
	}
	public void setAno(int ano) {
		this.ano = ano;
	}
	public int getHora() {
		return hora;
	}
	public void setHora(int hora) {
		this.hora = hora;
	}
	public int getMinuto() {
		return minuto;
	}
	public void setMinuto(int minuto) {
		this.minuto = minuto;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getArquivada() {
		return arquivada;
	}
	public void setArquivada(int arquivada) {
		this.arquivada = arquivada;
	}
	public int getConcluida() {
		return concluida;
	}
	public void setConcluida(int concluida) {
		this.concluida = concluida;
	}
}
