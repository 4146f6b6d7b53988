package br.com.velnemex.model;

/**
 * A note category. Two categories are equal when their ids are, so a category loaded again from
 * the database is found in a list loaded earlier.
 */
public class Categoria {

	private int id;
	private String descricao;
	private int color;
	private int icon;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Categoria && ((Categoria) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
