/*
 * Empty marker type joining OnResumeSeekPending and SettleSeekPending so one variable can hold
 * either kind of pending seek.
 */
package com.mirivio.audiobook_player.ui;

interface PendingSeekState {
}
