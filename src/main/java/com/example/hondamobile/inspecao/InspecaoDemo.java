/*
 * Supplies fixed JSON texts for four demonstration checklist steps, one per method. Each is a
 * string literal, so every call returns the same content. Each text holds a Passo object with the
 * step number, the step's description and an ItensCheckList array, plus a Resposta object with
 * Erro 0 and an empty Mensagens array. Every item has an empty Evidencias array, empty Observacao
 * and Valor, an Item number counting from 1 within its step, and Acao "I". That is not the "M"
 * that InspecaoAdapter uses to show a value field instead of the radio options.
 */
package com.example.hondamobile.inspecao;

/**
 * Holds only static methods and keeps no state.
 */
public class InspecaoDemo {
	/**
	 * Step 1 has ten items with Ok preset in the repeating order S, A, N, from item 1 (S) through
	 * item 10 (S), so all three answer codes appear already chosen.
	 */
	public static String inspecaoChecklistUm(){
		return "{\"Passo\":{\"Passo\":1,\"ItensCheckList\":[{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"S\",\"Valor\":\"\",\"Descricao\":\"Filtro de Ar Condicionado\",\"Item\":1,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"A\",\"Valor\":\"\",\"Descricao\":\"Freio de Escapamento\",\"Item\":2,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"N\",\"Valor\":\"\",\"Descricao\":\"Folga do Pedal da Embreagem\",\"Item\":3,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"S\",\"Valor\":\"\",\"Descricao\":\"Buzina\",\"Item\":4,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"A\",\"Valor\":\"\",\"Descricao\":\"Extintor de Incêndio (Validade/Condições)\",\"Item\":5,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"N\",\"Valor\":\"\",\"Descricao\":\"Parabrisa (Lavadores/Limpadores/Palhetas)\",\"Item\":6,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"S\",\"Valor\":\"\",\"Descricao\":\"Luzes Internas/Brake Light\",\"Item\":7,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"A\",\"Valor\":\"\",\"Descricao\":\"Faróis (Alto/Baixo/Neblina)\",\"Item\":8,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"N\",\"Valor\":\"\",\"Descricao\":\"Lanternas/Freio/Ré/Placa/Sinalizadores\",\"Item\":9,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"S\",\"Valor\":\"\",\"Descricao\":\"Portas/Capô/Tampa Combustível (fech./lubrif.)\",\"Item\":10,\"Acao\":\"I\"}],\"Descricao\":\"Inspeção Interna/Iluminação/Externa\"},\"Resposta\":{\"Erro\":0,\"Mensagens\":[]}}";
	}

	/**
	 * Step 2 has four items, each with an empty Ok. That matches none of the S, A or N codes that
	 * InspecaoAdapter maps to a radio button.
	 */
	public static String inspecaoChecklistDois(){
		return	"{\"Passo\":{\"Passo\":2,\"ItensCheckList\":[{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Filtro de Ar do Motor\",\"Item\":1,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Correias\",\"Item\":2,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Mangueiras\",\"Item\":3,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Carga da Bateria/Visor\",\"Item\":4,\"Acao\":\"I\"}],\"Descricao\":\"Sob o Capô\"},\"Resposta\":{\"Erro\":0,\"Mensagens\":[]}}";
	}

	/**
	 * Step 3 has six items with empty Ok, numbered 1 to 6, so Item numbers repeat across steps and
	 * only identify an item together with its step number.
	 */
	public static String inspecaoChecklistTres(){
		return	"{\"Passo\":{\"Passo\":3,\"ItensCheckList\":[{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Óleo do Motor\",\"Item\":1,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Fluído de Freio\",\"Item\":2,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Fluído de Arrefecimento\",\"Item\":3,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Fluído da Direção Hidráulica (se aplicável)\",\"Item\":4,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Fluído do Limpador do Parabrisa\",\"Item\":5,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Fluído de Transmissão\",\"Item\":6,\"Acao\":\"I\"}],\"Descricao\":\"Verificação dos Níveis\"},\"Resposta\":{\"Erro\":0,\"Mensagens\":[]}}";
	}

	/**
	 * Step 4 has seven items with empty Ok, numbered 1 to 7, and is the highest step number these
	 * methods provide.
	 */
	public static String inspecaoChecklistQuatro(){
		return	"{\"Passo\":{\"Passo\":4,\"ItensCheckList\":[{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Amortecedores\",\"Item\":1,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Buchas\",\"Item\":2,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Coifas (Caixa de Direção/Juntas Homocinéticas)\",\"Item\":3,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Sistema de Escape\",\"Item\":4,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Pneus (Desgaste/Bolhas)\",\"Item\":5,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Freio Dianteiro (Pastilhas e Discos)\",\"Item\":6,\"Acao\":\"I\"},{\"Evidencias\":[],\"Observacao\":\"\",\"Ok\":\"\",\"Valor\":\"\",\"Descricao\":\"Freio Traseiro (Lonas e Tambor/Pastilhas e Discos)\",\"Item\":7,\"Acao\":\"I\"}],\"Descricao\":\"Sob o Veículo\"},\"Resposta\":{\"Erro\":0,\"Mensagens\":[]}}";
	}
}
