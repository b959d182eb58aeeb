/*
 * Holds a user's name, pwd, tiXianPwd and list of BankCard entries. deleteBankCard prunes the
 * cards flagged for deletion in place.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class UserXinXi {

	private String name;
	private String pwd;
	private String tiXianPwd;
	
	private List<BankCard>bandCards;

	/**
	 * Does nothing while the list is null.
	 */
	public void deleteBankCard(){
		
		if(bandCards != null){
			for (int i = 0; i < bandCards.size(); i++) {
				if(bandCards.get(i).isDelete()){
					bandCards.remove(i);
					// Stepping back keeps the element that shifted into slot i from being skipped.
					// With flags [true, true], index 0 goes, the second card moves to index 0, and
					// it is then checked and removed too.
					i--;
				}
			}
		}
	}
	public List<BankCard> getBandCards() {
		return bandCards;
	}

	public String getName() {
		return name;
	}


	public String getPwd() {
		return pwd;
	}
	public String getTiXianPwd() {
		return tiXianPwd;
	}


	public void setBandCards(List<BankCard> bandCards) {
		this.bandCards = bandCards;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setTiXianPwd(String tiXianPwd) {
		this.tiXianPwd = tiXianPwd;
	}
	
}
