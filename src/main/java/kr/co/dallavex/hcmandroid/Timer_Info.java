/*
 * Holds a timer id and two counters, and has no behaviour.
 */
package kr.co.dallavex.hcmandroid;

class Timer_Info
{
	int nTimerID;
	int nCallCnt;
	int nCurrCnt;
}
