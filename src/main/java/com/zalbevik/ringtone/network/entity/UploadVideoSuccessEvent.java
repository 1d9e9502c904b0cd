package com.zalbevik.ringtone.network.entity;

/**
 * EventBus event: a produced video has been uploaded, so the recording screens can close.
 */
public class UploadVideoSuccessEvent {
}
