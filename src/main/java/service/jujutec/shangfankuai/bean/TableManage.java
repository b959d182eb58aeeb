/*
 * Describes one dining table with eleven string fields: ids, restaurant id, type, name, seat
 * count, creation and update times, creator, operator and status. It is Comparable so that lists
 * of tables can be sorted by table number. compareTo parses tableId on both sides as an integer
 * and compares the results numerically. All other fields are plain storage reached through
 * snake-style accessors.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 桌位管理
 * 
 */
public class TableManage implements Comparable {

	/**
	 * Ordering uses tableId only, never this id.
	 */
	private String id; // 唯一id
	private String tableId; // 餐桌id
	private String resId; // 餐厅id
	private String tableType; // 餐桌类型
	private String tableName; // 餐桌名称
	private String personNums; // 人数
	private String createTime; // 创建时间
	private String updateTime; // 更新时间
	private String createId; // 创建人id
	private String operatorId; // 操作人id
	private String status; // 状态

	/**
	 * Leaves every field null. Sorting such an object throws NumberFormatException, because
	 * Integer.valueOf(null) rejects the null tableId.
	 */
	public TableManage() {
	}

	public TableManage(String id, String tableId, String res_id,
			String tableType, String tableName, String personNums,
			String createTime, String updateTime, String createId,
			String operatorId, String status) {
		super();
		this.id = id;
		this.tableId = tableId;
		// The parameter is named res_id, so the plain assignment reaches the field resId without
		// needing this.
		resId = res_id;
		this.tableType = tableType;
		this.tableName = tableName;
		this.personNums = personNums;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.createId = createId;
		this.operatorId = operatorId;
		this.status = status;
	}

	/*
	 * (non-Javadoc)桌位排号
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException if the other object is not a TableManage, for instance in a
		// list that mixes types.
		TableManage b = (TableManage) another;
		// Numeric parsing puts "9" before "10", whereas string comparison would put "10" first.
		// tableId must be a decimal integer within int range; values such as "A1", "" or null
		// throw NumberFormatException and abort the sort.
		Integer _this = Integer.valueOf(this.tableId);
		Integer _other = Integer.valueOf(b.tableId);
		// Returns negative, zero or positive. Two tables with the same number compare as 0 even if
		// every other field differs, so a TreeSet would keep only one of them.
		return _this.compareTo(_other);
	}

	public String getCreate_id() {
		return createId;
	}

	public String getCreate_time() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getOperator_id() {
		return operatorId;
	}

	public String getPerson_nums() {
		return personNums;
	}

	public String getRes_id() {
		return resId;
	}

	public String getStatus() {
		return status;
	}

	public String getTable_id() {
		return tableId;
	}

	public String getTable_name() {
		return tableName;
	}

	public String getTable_type() {
		return tableType;
	}

	public String getUpdate_time() {
		return updateTime;
	}

	public void setCreate_id(String createId) {
		this.createId = createId;
	}

	public void setCreate_time(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOperator_id(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setPerson_nums(String personNums) {
		this.personNums = personNums;
	}

	public void setRes_id(String resId) {
		this.resId = resId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTable_id(String tableId) {
		this.tableId = tableId;
	}

	public void setTable_name(String tableName) {
		this.tableName = tableName;
	}

	public void setTable_type(String tableType) {
		this.tableType = tableType;
	}

	public void setUpdate_time(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "TableManage [id=" + id + ", table_id=" + tableId + ", res_id="
				+ resId + ", table_type=" + tableType + ", table_name="
				+ tableName + ", person_nums=" + personNums + ", create_time="
				+ createTime + ", update_time=" + updateTime + ", create_id="
				+ createId + ", operator_id=" + operatorId + ", status="
				+ status + "]";
	}
}
