package com.taldetix.topic.loader;

/**
 * Topic header of the yougan tab: always channel 2.
 */
public class YouGanTopicDataLoader extends DefaultTopicDataLoader {

	@Override
	protected String getChannelId() {
		return "2";
	}
}
