// Stand-in for the Mob SMS SDK's EventHandler: SMSSDK calls afterEvent on its worker thread.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
