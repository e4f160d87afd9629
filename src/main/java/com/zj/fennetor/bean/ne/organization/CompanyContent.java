/*
 * Holds a company name with the account, bank and branch that receive its payments, as plain
 * get/set pairs with no checks or defaults, so each field stays null until set.
 */
package com.zj.fennetor.bean.ne.organization;

public class CompanyContent {
		private String name;
		/** 收款账号 */
		private String receivingAccount;
		/** 收款银行开户支行 */
		private String receivingBankBranch;
		/** 收款银行 */
		private String receivingBankName;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getReceivingAccount() {
			return receivingAccount;
		}
		public void setReceivingAccount(String receivingAccount) {
			this.receivingAccount = receivingAccount;
		}
		public String getReceivingBankBranch() {
			return receivingBankBranch;
		}
		public void setReceivingBankBranch(String receivingBankBranch) {
			this.receivingBankBranch = receivingBankBranch;
		}
		public String getReceivingBankName() {
			return receivingBankName;
		}
		public void setReceivingBankName(String receivingBankName) {
			this.receivingBankName = receivingBankName;
		}
		
}
