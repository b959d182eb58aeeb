/*
 * Carries one table or takeout order as a mutable bean whose identifiers, times and type codes are
 * strings, while counts, status flags and money are numbers. Values pass in through setters and
 * come out through getters unchanged, and toString turns most of them into one line for logs.
 * Unset strings read as null and unset numbers as 0.
 */
package service.jujutec.shangfankuai.daobean;

public class CanOrder2 {
		/**
		 * lid is the only numeric key; order_id, res_id and user_id are strings, so comparing them
		 * needs equals rather than ==.
		 */
		private int lid;
		private String order_id;
		private String res_id;
		private String user_id;
		/**
		 * order_time and check_time are stored as given, and no ordering between them is checked.
		 */
		private String order_time;
		private String check_time;
		private int person_num;
		private String table_type;
		/**
		 * table_num is a string, so "05" and "5" are distinct values.
		 */
		private String table_num;
		private String telephone;
		private String contact;
		private String remark;
		/**
		 * order_type and check_type are strings while status, takeout_type and syn_status are
		 * ints, so callers compare the two groups in different ways.
		 */
		private String order_type;
		private String check_type;
		private String updatetime;
		private String createtime;
		private String queue_num;
		private int status;
		private int takeout_type;
		private int syn_status;
		private String res_name;
		/**
		 * money is a float and is the one field that toString leaves out of its text.
		 */
		private float money;
		public String getCheck_time() {
			return check_time;
		}
		public String getCheck_type() {
			return check_type;
		}
		public String getContact() {
			return contact;
		}
		public String getCreatetime() {
			return createtime;
		}
		public int getLid() {
			return lid;
		}
		public float getMoney() {
			return money;
		}
		public String getOrder_id() {
			return order_id;
		}
		public String getOrder_time() {
			return order_time;
		}
		public String getOrder_type() {
			return order_type;
		}
		public int getPerson_num() {
			return person_num;
		}
		public String getQueue_num() {
			return queue_num;
		}
		public String getRemark() {
			return remark;
		}
		public String getRes_id() {
			return res_id;
		}
		public String getRes_name() {
			return res_name;
		}
		public int getStatus() {
			return status;
		}
		public int getSyn_status() {
			return syn_status;
		}
		public String getTable_num() {
			return table_num;
		}
		public String getTable_type() {
			return table_type;
		}
		public int getTakeout_type() {
			return takeout_type;
		}
		public String getTelephone() {
			return telephone;
		}
		public String getUpdatetime() {
			return updatetime;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setCheck_time(String check_time) {
			this.check_time = check_time;
		}
		public void setCheck_type(String check_type) {
			this.check_type = check_type;
		}
		public void setContact(String contact) {
			this.contact = contact;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public void setLid(int lid) {
			this.lid = lid;
		}
		public void setMoney(float money) {
			this.money = money;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}
		public void setOrder_type(String order_type) {
			this.order_type = order_type;
		}
		public void setPerson_num(int person_num) {
			this.person_num = person_num;
		}
		public void setQueue_num(String queue_num) {
			this.queue_num = queue_num;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setRes_id(String res_id) {
			this.res_id = res_id;
		}
		public void setRes_name(String res_name) {
			this.res_name = res_name;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public void setSyn_status(int syn_status) {
			this.syn_status = syn_status;
		}
		public void setTable_num(String table_num) {
			this.table_num = table_num;
		}
		public void setTable_type(String table_type) {
			this.table_type = table_type;
		}
		public void setTakeout_type(int takeout_type) {
			this.takeout_type = takeout_type;
		}
		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		@Override
		public String toString() {
			// Labels the output CanOrder rather than the class name and lists fields in
			// declaration order through res_name, printing null for unset strings; money does not
			// appear.
			return "CanOrder [lid=" + lid + ", order_id=" + order_id
					+ ", res_id=" + res_id + ", user_id=" + user_id
					+ ", order_time=" + order_time + ", check_time="
					+ check_time + ", person_num=" + person_num
					+ ", table_type=" + table_type + ", table_num=" + table_num
					+ ", telephone=" + telephone + ", contact=" + contact
					+ ", remark=" + remark + ", order_type=" + order_type
					+ ", check_type=" + check_type + ", updatetime="
					+ updatetime + ", createtime=" + createtime
					+ ", queue_num=" + queue_num + ", status=" + status
					+ ", takeout_type=" + takeout_type + ", syn_status="
					+ syn_status + ", res_name=" + res_name + "]";
		}
		
}
