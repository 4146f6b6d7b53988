/*
 * Stores notes in a SQLite table and rebuilds Nota objects from its rows. Each note has a title,
 * text, category id, day, month, year, hour, minute, colour, and archived and completed flags. The
 * category column holds only an id, and categories live in the separate database kept by
 * CategoriaDAO, so each read resolves that id per row through CategoriaDAO.getPorId. A single
 * instance comes from getInstancia, whose constructor also fetches the CategoriaDAO instance. The
 * list queries differ only in their filters, return notes with the newest id first, and read
 * fields by the column positions that getColunas sets.
 */
package br.com.velnemex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.velnemex.model.Categoria;
import br.com.velnemex.model.ItemGrafico;
import br.com.velnemex.model.Nota;

import java.util.ArrayList;
import java.util.List;

public class NotaDAO extends SQLiteOpenHelper {
	private static NotaDAO instancia;
	protected static int VERSION = 1;
	private static String TABELA = "Nota";
	public static final String ID = "id";
	public static final String TITULO = "titulo";
	public static final String DESCRICAO = "descricao";
	public static final String CATEGORIA = "categoria";
	public static final String DIA = "dia";
	public static final String MES = "mes";
	public static final String ANO = "ano";
	public static final String HORA = "hora";
	public static final String MINUTO = "minuto";
	public static final String ARQUIVADA ="arquivada";
	public static final String COLOR = "color";
	public static final String CONCLUIDA = "concluida";
	/**
	 * Fetched from CategoriaDAO in the constructor and used on every read to turn the stored
	 * category id back into a Categoria.
	 */
	private CategoriaDAO categoriaDAO;

	public static NotaDAO getInstancia(Context context) {
		if (instancia == null) {
			// As in CategoriaDAO, the table name is also the database file name, so notes and
			// categories sit in two different database files and no SQL join links them.
			instancia = new NotaDAO(context, TABELA, null, VERSION);
		}
		return instancia;
	}

	private NotaDAO(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		categoriaDAO = CategoriaDAO.getInstancia(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The category column has no foreign key and no default, so a note saved without a
		// category stores NULL there.
		String sql = "CREATE TABLE " + TABELA + " (" + ID + " INTEGER PRIMARY KEY autoincrement," + TITULO + "  TEXT, " + DESCRICAO + "  TEXT, " + CATEGORIA + "  INTEGER,  "
				+ DIA + "  INTEGER , " + MES + "  INTEGER , " + ANO + "  INTEGER , " + HORA + "  INTEGER , " + MINUTO + "  INTEGER , " 
				+ COLOR + " INTEGER , " 
				+ ARQUIVADA + "  INTEGER\t," 
				+ CONCLUIDA + "  INTEGER "
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void adicionar(Nota n) {

		ContentValues cv = new ContentValues();
		cv.put(TITULO, n.getTitulo());
		cv.put(DESCRICAO, n.getDescricao());
		// Without a category the column is left out of the insert, so it stays NULL; SQLite
		// assigns the new id, which is not written back to n.
		if (n.getCategoria() != null) {
			cv.put(CATEGORIA, n.getCategoria().getId());
		}
		cv.put(DIA, n.getDia());
		cv.put(MES, n.getMes());
		cv.put(ANO, n.getAno());
		cv.put(HORA, n.getHora());
		cv.put(MINUTO, n.getMinuto());
		cv.put(COLOR, n.getColor());
		cv.put(ARQUIVADA, n.getArquivada());
		cv.put(CONCLUIDA, n.getConcluida());
		getWritableDatabase().insert(TABELA, null, cv);
	}

	public void alterar(Nota n) {
		ContentValues cv = new ContentValues();
		cv.put(TITULO, n.getTitulo());
		cv.put(DESCRICAO, n.getDescricao());
		// Without a category the column is set to NULL, which clears the stored category.
		if (n.getCategoria() != null) {
			cv.put(CATEGORIA, n.getCategoria().getId());
		} else {
			cv.putNull(CATEGORIA);
		}
		cv.put(DIA, n.getDia());
		cv.put(MES, n.getMes());
		cv.put(ANO, n.getAno());
		cv.put(HORA, n.getHora());
		cv.put(MINUTO, n.getMinuto());
		cv.put(COLOR, n.getColor());
		cv.put(ARQUIVADA, n.getArquivada());
		cv.put(CONCLUIDA, n.getConcluida());
		getWritableDatabase().update(TABELA, cv, ID + "=?", new String[] { n.getId() + "" });
	}

	public List<Nota> getLista() {
		List<Nota> lista = new ArrayList<Nota>();

		// "id\tDesc\t" sorts by id in descending order, since tabs count as whitespace in SQL, so
		// the most recently inserted note comes first.
		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), null,null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				// Indexes 0-11 follow getColunas, so a new column has to be added to getColunas
				// and to every reader below in the same position.
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				// getInt reads NULL as 0, and autoincrement ids start at 1, so a note without a
				// category finds no Categoria and keeps none; when a category exists, the lookup
				// runs a second time to set it.
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}
	
	public List<Nota> getListaAtivas() {
		List<Nota> lista = new ArrayList<Nota>();

		// Only rows whose archived value is exactly 0 match, and a NULL value matches neither this
		// query nor getListaArquivadas.
		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), ARQUIVADA+"=0",null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}
	
	public List<Nota> getListaArquivadas() {
		List<Nota> lista = new ArrayList<Nota>();

		// The counterpart of getListaAtivas, selecting only rows whose archived value is 1.
		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), ARQUIVADA+"=1",null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}

	public List<Nota> getLista(Categoria categoria) {
		List<Nota> lista = new ArrayList<Nota>();

		String where = "";
		// With a null categoria the selection stays empty, which adds no WHERE clause, so every
		// note is returned.
		if (categoria != null) {
			where = "" + CATEGORIA + " = " + categoria.getId();
		}

		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), where, null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}
	
	public List<Nota> getLista(Categoria categoria, int arquivada) {
		List<Nota> lista = new ArrayList<Nota>();

		// The archived filter is always applied, and the category filter is added only for a
		// non-null categoria; for example, category id 4 and arquivada 0 give "arquivada = 0\tand
		// categoria = 4".
		String where = ARQUIVADA + " = " + arquivada;
		if (categoria != null) {
			where = where + "\tand " + CATEGORIA + " = " + categoria.getId();
		}

		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), where, null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}
	
	public List<Nota> getLista(Categoria categoria, int arquivada, int concluida) {
		List<Nota> lista = new ArrayList<Nota>();

		String where = ARQUIVADA + " = " + arquivada;
		if (categoria != null) {
			where = where + "\tand " + CATEGORIA + " = " + categoria.getId();
		}
		// A concluida of 0 adds no condition, so it returns completed and open notes alike rather
		// than open ones only; for example, categoria null, arquivada 1 and concluida 1 give
		// "arquivada = 1\tand concluida = 1".
		if (concluida != 0) {
			where = where + "\tand " + CONCLUIDA + " = " + concluida;
		}

		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), where, null, null, null, ID + "\tDesc\t");

		if (cursor.moveToFirst()) {
			do {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				lista.add(n);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}

	/**
	 * Returns null both when no note has the id and when the query or the mapping throws.
	 */
	public Nota getPorId(int id) {
		try {
			Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), ID + "=?", new String[] { id + "" }, null,	null, null);
			
			if (cursor.moveToFirst()) {
				Nota n = new Nota();
				n.setId(cursor.getInt(0));
				n.setTitulo(cursor.getString(1));
				n.setDescricao(cursor.getString(2));
				if (categoriaDAO.getPorId(cursor.getInt(3)) != null) {
					n.setCategoria(categoriaDAO.getPorId(cursor.getInt(3)));
				}
				n.setDia(cursor.getInt(4));
				n.setMes(cursor.getInt(5));
				n.setAno(cursor.getInt(6));
				n.setHora(cursor.getInt(7));
				n.setMinuto(cursor.getInt(8));
				n.setColor(cursor.getInt(9));
				n.setArquivada(cursor.getInt(10));
				n.setConcluida(cursor.getInt(11));
				cursor.close();
				return n;
			} else {
				cursor.close();
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * count(*) yields a single row, so the loop adds exactly once; for example, with three notes
	 * whose completed value is 1, getQuantidadeNotas(1) returns 3.
	 */
	public int getQuantidadeNotas(int concluido) {
		int valor = 0;
		String[] colunas = { "count(*)" };
		
		String where = CONCLUIDA+" = "+concluido;

		Cursor cursor = getWritableDatabase().query(TABELA, colunas, where, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			do {
				valor += cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return valor;
	}
	
	public int getQuantidadeNotas() {
		int valor = 0;
		String[] colunas = { "count(*)" };
		
		// With no selection, every note is counted, archived or not.
		Cursor cursor = getWritableDatabase().query(TABELA, colunas, null, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			do {
				valor += cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return valor;
	}

	public String[] getColunas() {
		return new String[] { ID, TITULO, DESCRICAO, CATEGORIA, DIA, MES, ANO, HORA, MINUTO, COLOR, ARQUIVADA, CONCLUIDA };
	}

	/**
	 * Returns true once delete returns, whatever the number of rows removed, including zero.
	 */
	public boolean deletar(Nota n) {
		getWritableDatabase().delete(TABELA, ID + "=?", new String[] { String.valueOf(n.getId()) });
        return true;

	}

	public List<ItemGrafico> getItensGrafico() {
		return null;
	}
}
