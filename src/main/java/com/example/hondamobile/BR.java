/*
 * Integer ids for the data-binding variables. InnerBrLookup in DataBinderMapperImpl maps each of
 * these same numbers back to its name, so the two must change together.
 */
package com.example.hondamobile;

public class BR {
  public static final int _all = 0;

  public static final int formaPagamento = 1;

  public static final int fragment = 2;

  public static final int isSelected = 3;

  public static final int mecanico = 4;

  public static final int moduloOrcamentoViewModel = 5;

  public static final int orcamento = 6;

  public static final int peca = 7;

  public static final int servico = 8;

  public static final int usuario = 9;

  public static final int viewModel = 10;
}
