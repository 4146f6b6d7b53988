/*
 * Backs a list of notes where each row shows the title, the description, the note's date split
 * into day, month and weekday, a status icon and the category color. The list given to the
 * constructor is the same reference the adapter keeps and edits in place in add and remove, and
 * each of those refreshes the views. Row selection is a separate set of positions held in a
 * SparseBooleanArray. toggleSelection, selectView and removeSelection change that set and notify,
 * and getView paints selected positions with a fixed color.
 */
package br.com.velnemex.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.velnemex.controller.R;
import br.com.velnemex.model.Nota;
import br.com.velnemex.utils.CoresUtils;
import br.com.velnemex.utils.DateUtils;
import br.com.velnemex.utils.FontUtils;

import java.util.Date;
import java.util.List;

public class NotaListAdapter extends ArrayAdapter<Nota> {

	private List<Nota> lista;
	private Context context;

	LayoutInflater inflater;
	Nota nota;
	ViewHolder holder;

	Handler handler = new Handler();
	
    /**
     * Keys are list positions, and only selected positions are stored because deselecting deletes
     * the key, so size() is the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    
	static class ViewHolder {
		public int position;

		TextView descricao;
		TextView titulo;
		TextView categoria;

		TextView mes;
		TextView diaSemana;

		ImageView imageConcluido;
	}

	public NotaListAdapter(Context context, int textViewResourceId, List<Nota> lista) {

		super(context, textViewResourceId, lista);
		this.context = context;
		this.lista = lista;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//Inicializa uma Selecao de Objetos
        mSelectedItemsIds = new SparseBooleanArray();		
	}

	public void add(Nota object) {

		lista.add(object);

		notifyDataSetChanged();

		// Besides adding and refreshing, shows the note's toString in a long toast.
		Toast.makeText(context, object.toString(), Toast.LENGTH_LONG).show();

	}

	public void remove(Nota object) {

		lista.remove(object);

		this.notifyDataSetChanged();
	}

	public List<Nota> getNotas() {
		return lista;
	}
	
    /*** METODOS PARA CONTROLE DE SELECAO DE LISTA ***/
    
    //Metodo que alterna a marcacao de itens na lista
    public void toggleSelection(int position) {
 
        // A missing key reads as false. So the first toggle of position 3 stores it and a second
        // toggle deletes it, taking getSelectedCount from 1 back to 0.
        selectView(position, !mSelectedItemsIds.get(position));
    }
 
 
    //Metodo que remove a marcacao de todas as linhas selecionadas
    public void removeSelection() {
        // Replacing the array rather than clearing it means an array obtained earlier from
        // getSelectedIds keeps the old marks.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
 
 
    //Marca ou desmarca o item da posicao informada e atualiza a lista
    public void selectView(int position, boolean value) {
        // Deleting instead of storing false keeps the array holding only selected positions.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
 
        notifyDataSetChanged();
    }
 
 
    //Retorna a quantidade de itens selecionados na lista
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }
 
 
    //Retorna o array de itens selecionados
    public SparseBooleanArray getSelectedIds() {
        // Returns the adapter's own array, so changes the caller makes affect which rows getView
        // highlights.
        return mSelectedItemsIds;
    }
   
	/********* metodo do adapter [CRIA LINHAS DA LISTA]    **********/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// nota is a field that is overwritten on each call, and this call reads it only while
		// building this row.
		nota = lista.get(position);

		ViewHolder holder;

		// A recycled row carries its holder in the view tag, so view lookups and font setup happen
		// once per inflated row.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.nota_item, null);
			holder = new ViewHolder();
			holder.descricao = (TextView) convertView.findViewById(R.id.descricao);
			holder.titulo = (TextView) convertView.findViewById(R.id.titulo);
			holder.categoria = (TextView) convertView.findViewById(R.id.categoria);
			holder.mes = (TextView) convertView.findViewById(R.id.mes);
			holder.diaSemana = (TextView) convertView.findViewById(R.id.diaSemana);
			holder.imageConcluido = (ImageView) convertView.findViewById(R.id.imageConcluida);
			
			FontUtils.setFontForRobotoThin(holder.descricao, context);
			FontUtils.setFontForRoboto(holder.titulo, context);
			FontUtils.setFontForRoboto(holder.mes, context);
			FontUtils.setFontForRoboto(holder.diaSemana, context);

			convertView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
		}

		// Every view is set on each call, including the hidden cases, because a recycled row still
		// shows the previous note's text, icon and visibility. A null title uses INVISIBLE, which
		// keeps its space in the row.
		if (nota.getTitulo() != null) {
			holder.titulo.setText(nota.getTitulo());
			holder.titulo.setVisibility(View.VISIBLE);
		} else
			holder.titulo.setVisibility(View.INVISIBLE);

		holder.descricao.setText(nota.getDescricao());

		// Builds one date from the note's day, month and year fields, then formats day, month and
		// weekday separately.
		Date data = DateUtils.getCalendarInstance(nota.getDia(), nota.getMes(), nota.getAno()).getTime();
		String dia = DateUtils.formatDateDia(data);
		String mes = DateUtils.formatDateMes(data);
		// Removes the "-feira" suffix from weekday names, e.g. "segunda-feira" becomes "segunda".
		// Names without it are unchanged.
		String diaSemana = DateUtils.formatDateDiaDaSemana(data).replace("-feira", "");

		// The view named categoria shows the day of month, and its background below carries the
		// category color.
		holder.categoria.setText(dia);
		holder.mes.setText(mes);		
		holder.diaSemana.setText(diaSemana);

		// Status 2 shows a tick and 1 shows a bell. Any other value hides the icon with GONE,
		// which frees its space.
		if (nota.getConcluida() == 2) {
			holder.imageConcluido.setImageResource(R.drawable.ic_action_tick);
			holder.imageConcluido.setVisibility(View.VISIBLE);
		} else if (nota.getConcluida() == 1) {
			holder.imageConcluido.setImageResource(R.drawable.ic_action_bell);
			holder.imageConcluido.setVisibility(View.VISIBLE);
		} else
			holder.imageConcluido.setVisibility(View.GONE);
		
		// Without a category, resource 0 clears any background left from a recycled row.
		if (nota.getCategoria() != null)
			holder.categoria.setBackgroundColor(CoresUtils.getColorResource(nota.getCategoria().getColor(), context));
		else
			holder.categoria.setBackgroundResource(0);
		

        //Cria verificacao de selecao de cor para quando houver
        //selecao de itens na lista sera escolhida a cor de fundo do item selecionado
        if (mSelectedItemsIds.get(position)) {
            // Selected positions get a fixed color, and the else branch puts item_list back so a
            // reused row loses an old highlight.
            convertView.setBackgroundColor(0x9934B5E4);
        }
        else {
            convertView.setBackgroundResource(R.drawable.item_list);
        }		
        return convertView;

	}
}
