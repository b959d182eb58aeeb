/*
 * Treats only role values 3 and 4 as employees.
 */
package service.jujutec.shangfankuai.printer;

public class EmployeeRole {
	// 根据Role判断是否为雇员
	public static boolean isEmployee(int role) {
		return role == 3 || role == 4 ? true : false;
	}
}
