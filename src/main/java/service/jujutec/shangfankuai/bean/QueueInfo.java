/*
 * Carries a queue snapshot as four int counters: state, current number, total numbers issued and
 * numbers left. Nothing links them: leftQueue is not derived from totalQueue and nowQueue, so each
 * value must be set on its own. All four start at 0.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 排号信息
 * 
 * 
 */
public class QueueInfo {
	/**
	 * 状态
	 */
	private int state;
	/**
	 * 目前队列的号数
	 */
	private int nowQueue;

	/**
	 * 总共取号数
	 */
	private int totalQueue;
	/**
	 * 剩余号数
	 */
	private int leftQueue;

	public int getleftqueue() {
		return leftQueue;
	}

	public int getnowqueue() {
		return nowQueue;
	}

	public int getstate() {
		return state;
	}

	public int gettotalqueue() {
		return totalQueue;
	}

	public void setleftqueue(int leftQueue) {
		this.leftQueue = leftQueue;
	}

	public void setnowqueue(int nowQueue) {
		this.nowQueue = nowQueue;
	}

	public void setstate(int state) {
		this.state = state;
	}

	public void settotalqueue(int totalQueue) {
		this.totalQueue = totalQueue;
	}

}
