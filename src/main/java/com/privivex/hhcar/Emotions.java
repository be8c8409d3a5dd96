/*
 * Pairs emoticon tags with drawable resources through two parallel arrays, so the tag at index i
 * of emotionTexts is drawn with emotionResIds[i].
 */
package com.privivex.hhcar;

public interface Emotions {
	
	/**
	 * Interface fields are implicitly public static final, but the array elements can still be
	 * written; there are 41 bracketed tags.
	 */
	String[] emotionTexts = new String[] {
		"[/闭嘴]", "[/吃惊]", "[/迟钝]", "[/大笑]", "[/担心]",
		"[/点头]", "[/恶魔]", "[/发呆]", "[/鼓掌]", "[/哈欠]",
		"[/汗]", "[/嗨]", "[/哼哼]", "[/化妆]", "[/嫉妒]",
		"[/可怜]", "[/哭]", "[/酷]", "[/脸红]", "[/恋爱]",
		"[/难过]", "[/呕吐]", "[/亲吻]", "[/拳击]", "[/色大]",
		"[/生气]", "[/睡觉]", "[/思考]", "[/松一口气]", "[/讨厌]",
		"[/天使]", "[/通话]", "[/偷笑]", "[/挖鼻屎]", "[/微笑]",
		"[/无语]", "[/邪恶]", "[/摇头]", "[/疑问]", "[/眨眼]",
		"[/抓狂]"
	};
	/**
	 * Must match emotionTexts in length and order. Index 0 maps to emotion00 and index 40 to
	 * emotion40, so a new tag needs its drawable added at the same position.
	 */
	int[] emotionResIds = new int[] {
		R.drawable.emotion00, R.drawable.emotion01, R.drawable.emotion02, R.drawable.emotion03,
		R.drawable.emotion04, R.drawable.emotion05, R.drawable.emotion06, R.drawable.emotion07,
		R.drawable.emotion08, R.drawable.emotion09, R.drawable.emotion10, R.drawable.emotion11,
		R.drawable.emotion12, R.drawable.emotion13, R.drawable.emotion14, R.drawable.emotion15,
		R.drawable.emotion16, R.drawable.emotion17, R.drawable.emotion18, R.drawable.emotion19,
		R.drawable.emotion20, R.drawable.emotion21, R.drawable.emotion22, R.drawable.emotion23,
		R.drawable.emotion24, R.drawable.emotion25, R.drawable.emotion26, R.drawable.emotion27,
		R.drawable.emotion28, R.drawable.emotion29, R.drawable.emotion30, R.drawable.emotion31,
		R.drawable.emotion32, R.drawable.emotion33, R.drawable.emotion34, R.drawable.emotion35,
		R.drawable.emotion36, R.drawable.emotion37, R.drawable.emotion38, R.drawable.emotion39,
		R.drawable.emotion40
	};

}
