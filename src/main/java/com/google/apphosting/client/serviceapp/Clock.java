package com.google.apphosting.client.serviceapp;

import com.google.appengine.repackaged.org.joda.time.Instant;

/**
 * The source of the current time, so deadlines can be computed against a controlled clock.
 */
public interface Clock {
  Clock SYSTEM_CLOCK = new Clock() {
    @Override
    public Instant now() {
      return Instant.now();
    }
  };

  Instant now();
}
