/*
 * Plain holder for a person's name, cgcCpf and tpPessoa, with no parsing or serialization; the
 * no-argument constructor leaves both strings null and tpPessoa at 0.
 */
package linx.lib.model.cliente;

public class CgcCpf {
   private String nomePessoa;
   private String cgcCpf;
   private int tpPessoa;
    
   public CgcCpf(){
	   
   }
   
   /**
    * The name comes first in the arguments, unlike CamposChaveCgcCpf, whose constructor takes
    * cgcCpf first.
    */
   public CgcCpf(String nomePessoa , String cgcCpf, int tpPessoa){
	   this.nomePessoa = nomePessoa;
	   this.cgcCpf = cgcCpf;
	   this.tpPessoa = tpPessoa;
   }
   
   public String getNomePessoa() {
	   return nomePessoa;
   }
	
   public void setNomePessoa(String nomePessoa) {
	   this.nomePessoa = nomePessoa;
   }
	
   public String getCgcCpf() {
	   return cgcCpf;
   }
	
   public void setCgcCpf(String cgcCpf) {
	   this.cgcCpf = cgcCpf;
   }
	
   public int getTpPessoa() {
	   return tpPessoa;
   }		
   
   public void setTpPessoa(int tpPessoa) {
	   this.tpPessoa = tpPessoa;
   }	   
}
