package br.com.velnemex.model;

/**
 * An item of the charts screen, the element type of NotaDAO.getItensGrafico.
 */
public class ItemGrafico {
}
