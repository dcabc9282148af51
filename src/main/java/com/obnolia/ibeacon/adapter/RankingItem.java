/*
 * Every field is display text set by the caller and shown exactly as given.
 */
package com.obnolia.ibeacon.adapter;

/**
 * One ranking row: place, avatar URL, name, description and score.
 */
public final class RankingItem {
	public String rank;
	public String avatarUrl;
	public String name;
	public String description;
	public String score;
}
