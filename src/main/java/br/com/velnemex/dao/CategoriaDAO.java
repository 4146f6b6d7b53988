/*
 * Stores note categories (description, colour and icon) in a SQLite table and turns its rows back
 * into Categoria objects. One shared instance comes from getInstancia. SQLiteOpenHelper calls
 * onCreate to build the table the first time the database is opened, and every read or write goes
 * through getWritableDatabase. Rows are read by column position, so getColunas sets the order that
 * getLista and getPorId depend on.
 */
package br.com.velnemex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.velnemex.model.Categoria;

import java.util.ArrayList;
import java.util.List;

public class CategoriaDAO extends SQLiteOpenHelper{
	/**
	 * Created on the first getInstancia call; any Context passed on later calls is ignored.
	 */
	private static CategoriaDAO instancia;
	protected static int VERSION = 1;
	private static String TABELA = "Categoria";
	public static final String ID = "id";
	public static final String DESCRICAO ="descricao";
	public static final String COLOR = "color";
	public static final String ICON = "icon";

	public static CategoriaDAO getInstancia(Context context) {
		if (instancia == null) {
			// The table name is also passed as the database file name, so categories live in a
			// database file of their own, apart from notes.
			instancia = new CategoriaDAO(context, TABELA, null, VERSION);
		}
		return instancia;
	}

	private CategoriaDAO(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABELA + " ("
				+ ID + " INTEGER PRIMARY KEY autoincrement,"
				+ DESCRICAO + "  TEXT NOT NULL, "
				+ COLOR + " INTEGER,"
				+ ICON + " INTEGER "
				+ ");";
		db.execSQL(sql);
	}

	/**
	 * Makes no changes, so a schema change in onCreate only reaches databases created after it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The id is left out so SQLite assigns it; the new id is not written back to categoria.
	 */
	public void adicionar(Categoria categoria) {

		ContentValues cv = new ContentValues();
		cv.put(DESCRICAO, categoria.getDescricao());
		cv.put(COLOR, categoria.getColor());
		cv.put(ICON, categoria.getIcon());
		getWritableDatabase().insert(TABELA, null, cv);
	}

	public void alterar(Categoria categoria) {
		ContentValues cv = new ContentValues();
		cv.put(DESCRICAO, categoria.getDescricao());
		cv.put(COLOR, categoria.getColor());
		cv.put(ICON, categoria.getIcon());
		// The id becomes the placeholder argument; if no row has that id, nothing changes.
		getWritableDatabase().update(TABELA, cv, ID + "=?", new String[] { categoria.getId() + "" });
	}

	public List<Categoria> getLista() {
		List<Categoria> lista = new ArrayList<Categoria>();

		Cursor cursor = getWritableDatabase().query(TABELA, getColunas(), null,null, null, null, DESCRICAO);

		if (cursor.moveToFirst()) {
			do {
				Categoria cat = new Categoria();
				// Indexes 0-3 follow the order returned by getColunas.
				cat.setId(cursor.getInt(0));
				cat.setDescricao(cursor.getString(1));
				cat.setColor(cursor.getInt(2));
				cat.setIcon(cursor.getInt(3));
				
				lista.add(cat);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return lista;
	}

	/**
	 * Returns null both when no row has the id and when the query throws.
	 */
	public Categoria getPorId(int id) {
		try {
			Cursor cursor = getWritableDatabase().query(TABELA, getColunas(),
					ID + "=?", new String[] { id + "" }, null, null, null);
			if (cursor.moveToFirst()) {
				Categoria cat = new Categoria();
				cat.setId(cursor.getInt(0));
				cat.setDescricao(cursor.getString(1));
				cat.setColor(cursor.getInt(2));
				cat.setIcon(cursor.getInt(3));
				cursor.close();
				return cat;
			} else {
				cursor.close();
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public String[] getColunas() {
		return new String[] { ID, DESCRICAO, COLOR, ICON};
	}

	/**
	 * Returns true once delete returns, whatever the number of rows removed, including zero.
	 */
	public boolean deletar(Categoria categoria) {
		getWritableDatabase().delete(TABELA, ID + "=?", new String[] { String.valueOf(categoria.getId()) });
        return true;
	}
}
