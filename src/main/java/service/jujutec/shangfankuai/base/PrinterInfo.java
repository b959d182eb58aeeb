package service.jujutec.shangfankuai.base;

/**
 * One wifi printer: its IP address and the dish types it prints.
 */
public class PrinterInfo {
	private String ip;
	private String type;

	public PrinterInfo(String ip, String type) {
		this.ip = ip;
		this.type = type;
	}

	public String getIp() {
		return ip;
	}

	public String getType() {
		return type;
	}
}
