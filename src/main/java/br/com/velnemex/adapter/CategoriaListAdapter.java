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
import br.com.velnemex.model.Categoria;
import br.com.velnemex.utils.CoresUtils;
import br.com.velnemex.utils.FontUtils;

import java.util.List;

/**
 * Adapter for Categoria rows that also tracks marked rows by position, not by item. After add or
 * remove, marks stay on the same positions even when different items move into them.
 */
public class CategoriaListAdapter extends ArrayAdapter<Categoria> {

	private List<Categoria> lista;
	private Context context;

	LayoutInflater inflater;
	Categoria categoria;
	ViewHolder holder;

	Handler handler = new Handler();
	
    /**
     * Holds only marked positions. Unmarked ones are deleted rather than stored as false, so
     * size() is the marked count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    
	static class ViewHolder {
		public int position;

		ImageView icon;
		TextView cor;
		TextView descricao;
		
	}

	/**
	 * lista is the same list given to super, so add and remove below change what ArrayAdapter
	 * counts and returns.
	 */
	public CategoriaListAdapter(Context context, int textViewResourceId, List<Categoria> lista) {

		super(context, textViewResourceId, lista);
		this.context = context;
		this.lista = lista;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mSelectedItemsIds = new SparseBooleanArray();

	}

	/**
	 * Appends to the shared list, refreshes the rows, then shows the item's toString() as a long
	 * toast.
	 */
	public void add(Categoria object) {

		lista.add(object);

		notifyDataSetChanged();

		Toast.makeText(context, object.toString(), Toast.LENGTH_LONG).show();

	}

	public void remove(Categoria object) {

		lista.remove(object);

		this.notifyDataSetChanged();
	}

	public List<Categoria> getCategorias() {
		return lista;
	}
	
 
    /*** METODOS PARA CONTROLE DE SELECAO DE LISTA ***/
    
    //Metodo que alterna a marcacao de itens na lista
    public void toggleSelection(int position) {
 
        // A position never stored reads as false, so the first toggle marks it.
        selectView(position, !mSelectedItemsIds.get(position));
    }
 
 
    //Metodo que remove a marcacao de todas as linhas selecionadas
    public void removeSelection() {
        // A new array rather than clear(): a reference taken earlier from getSelectedIds keeps the
        // old marks.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
 
 
    //Marca ou desmarca o item da posicao informada e atualiza a lista
    public void selectView(int position, boolean value) {
        // False deletes the key instead of storing false, which keeps getSelectedCount exact.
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
        // Returns the live array. Later selectView calls change what the caller holds until
        // removeSelection swaps in a new one.
        return mSelectedItemsIds;
    }
   
	/********* metodo do adapter [CRIA LINHAS DA LISTA]    **********/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// categoria is a field, overwritten on every getView call.
		categoria = lista.get(position);

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.categoria_item, null);
			holder = new ViewHolder();
			holder.descricao = (TextView) convertView.findViewById(R.id.descricao);
			holder.cor = (TextView) convertView.findViewById(R.id.horario);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			
			// The font is set only when a row is inflated; recycled rows keep it.
			FontUtils.setFontForRoboto(holder.descricao, context);			

			convertView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Text, color and icon are set on every call because a recycled row still shows the
		// previous item.
		holder.descricao.setText(categoria.getDescricao());
		holder.cor.setBackgroundColor(CoresUtils.getColorResource(categoria.getColor(), context));
		holder.icon.setImageResource(categoria.getIcon());
		
		//Cria verificacao de selecao de cor para quando houver
        //selecao de itens na lista sera escolhida a cor de fundo do item selecionado
        if (mSelectedItemsIds.get(position)) {
            // Both branches set the background, so a recycled row never keeps another row's
            // highlight. The literal is a semi-transparent ARGB color.
            convertView.setBackgroundColor(0x9934B5E4);
        }
        else {
            convertView.setBackgroundResource(R.drawable.item_list);
        }		
        
		return convertView;

	}
	
	
}
