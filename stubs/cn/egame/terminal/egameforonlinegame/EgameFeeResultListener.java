// Stand-in for the China Telecom egame (Aiyouxi) billing SDK (outside code).
package cn.egame.terminal.egameforonlinegame;

public interface EgameFeeResultListener {
	void egameFeeSucceed(String orderId, int money, String msg);

	void egameFeeFailed(int code);

	void egameFeeCancel();
}
