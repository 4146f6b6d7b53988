/*
 * Shows how notes split by status in a pie chart, with one slice each for status 2, 1 and 0 and a
 * text line per status giving its count and percentage of the total. Slice values come from
 * NotaService counts. Tapping a slice shows that slice's share of the chart total in the valor
 * text, colored like the slice.
 */
package br.com.velnemex.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.velnemex.service.NotaService;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import java.math.BigDecimal;

import roboguice.inject.InjectView;

public class GraficosActivity extends BaseActivity {

	NotaService notaService;

	@InjectView(R.id.piegraph) PieGraph pg;
	@InjectView(R.id.valor) TextView valor;

	@InjectView(R.id.detalheConcluidas) TextView detalheConcluidas;
	@InjectView(R.id.detalheNaoDefinidas) TextView detalheNaoDefinidas;	
	@InjectView(R.id.detalhePendentes) TextView detalhePendentes;	
	
	
	@Override
	public void init() {
		
		pg.setThickness(50);

		// valor stays hidden until a slice is tapped.
		valor.setVisibility( View.GONE);
		
		
		notaService = NotaService.getInstancia(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init and gerarGrafico use the injected views, so they run after setContentView.
		setContentView(R.layout.graficos);
		getSupportActionBar().setTitle(getString(R.string.graficos));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		init();
		
		gerarGrafico();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, and the home arrow is still handled in onOptionsItemSelected.
		return true;
	}
	
	
	private void gerarGrafico() {
		
		PieSlice slice;
		
		// The label percentages divide by this service total, not by the sum of the three slices.
		int total = notaService.getQuantidadeNotas();

		// status 2: concluidas
		slice = new PieSlice();
		slice.setColor(getResources().getColor(R.color.color3));
		int qtConcluida = notaService.getQuantidadeNotas(2);
		slice.setValue( qtConcluida);
		// A zero total gives 0 instead of dividing by zero. For example, 3 of 8 notes gives 37.5,
		// shown as 37.50%.
		BigDecimal porcentagem = new BigDecimal (total == 0 ? 0 : qtConcluida  / (double)total * 100 );
		pg.addSlice(slice);
		detalheConcluidas.setText( qtConcluida + " " + getString(R.string.notas) + " - " + porcentagem.setScale(2, BigDecimal.ROUND_HALF_DOWN) + "%");
		
		
		// status 1: pendentes
		slice = new PieSlice();
		slice.setColor(getResources().getColor(R.color.color5));
		int qtPendentes = notaService.getQuantidadeNotas(1);
		slice.setValue( qtPendentes );
		porcentagem = new BigDecimal (total == 0 ? 0 : qtPendentes  / (double)total * 100 );
		pg.addSlice(slice);
		detalhePendentes.setText(qtPendentes  + " " + getString(R.string.notas) + " - " + porcentagem.setScale(2, BigDecimal.ROUND_HALF_DOWN) + "%" );
		
		
		// status 0: nao definidas
		slice = new PieSlice();
		slice.setColor(getResources().getColor(R.color.color1));
		int qtNaoDefinidas = notaService.getQuantidadeNotas(0);
		slice.setValue( qtNaoDefinidas );
		porcentagem = new BigDecimal (total == 0 ? 0 : qtNaoDefinidas  / (double)total * 100 );
		pg.addSlice(slice);
		detalheNaoDefinidas.setText(qtNaoDefinidas  + " " + getString(R.string.notas) + " - " + porcentagem.setScale(2, BigDecimal.ROUND_HALF_DOWN) + "%" );
		
		pg.setOnSliceClickedListener(new PieGraph.OnSliceClickedListener() {
			
			@Override
			public void onClick(int index) {
				// The tapped share uses the graph's own total, which is the sum of the slice
				// values, so it can differ from the label share when that sum differs from the
				// service total.
				double valorFatia = pg.getSlice(index).getValue();
				double totalGrafico = pg.getTotal();
				double porcentagem = valorFatia / totalGrafico * 100;
				
				
				valor.setVisibility(View.VISIBLE);
				valor.setTextColor( pg.getSlice(index).getColor());
				// Rounded to two places, so 1 of 3 shows as 33.33%.
				valor.setText(new BigDecimal(porcentagem).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() + "%");
			}
		});
	}
	
}
