/*
 * Mutable holder of transfer progress: a progress value, the payload length against the bytes
 * handled so far, and frame counters with the maximum frame size.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

/**
 * Class containing details about transfer progress.
 */
public class ProgressEvent {

   private int progress;

   private long payloadLength;
   private long bytesHandled;

   private int totalFrameNumber;
   private int currentFrameNumber;
   private int maxFrameSize;

   /**
    * Leaves every field at zero, to be filled in through the setters.
    */
   public ProgressEvent() {

   }

   /**
    * Assigns every value as given; unlike setBytesHandled, bytesHandled is not capped at
    * payloadLength here.
    */
   public ProgressEvent(int progress, long payloadLength, long bytesHandled, int totalFrameNumber, int currentFrameNumber,
         int maxFrameSize) {
      this.progress = progress;
      this.payloadLength = payloadLength;
      this.bytesHandled = bytesHandled;
      this.totalFrameNumber = totalFrameNumber;
      this.currentFrameNumber = currentFrameNumber;
      this.maxFrameSize = maxFrameSize;
   }

   public int getProgress() {
      return progress;
   }

   public void setProgress(int progress) {
      this.progress = progress;
   }

   public long getPayloadLength() {
      return payloadLength;
   }

   public void setPayloadLength(final long payloadLength) {
      this.payloadLength = payloadLength;
   }

   public long getBytesHandled() {
      return bytesHandled;
   }

   /**
    * Caps the count at payloadLength, e.g. with payloadLength 100 a call with 130 stores 100 while
    * 40 stores 40. Set payloadLength first, since the cap uses its current value, which is 0 on a
    * fresh instance.
    */
   public void setBytesHandled(final long bytesHandled) {
      if (bytesHandled > this.payloadLength) {
         this.bytesHandled = this.payloadLength;
      } else {
         this.bytesHandled = bytesHandled;
      }

   }

   public int getTotalFrameNumber() {
      return totalFrameNumber;
   }

   public void setTotalFrameNumber(final int totalFrameNumber) {
      this.totalFrameNumber = totalFrameNumber;
   }

   public int getCurrentFrameNumber() {
      return currentFrameNumber;
   }

   public void setCurrentFrameNumber(final int currentFrameNumber) {
      this.currentFrameNumber = currentFrameNumber;
   }

   public int getMaxFrameSize() {
      return maxFrameSize;
   }

   public void setMaxFrameSize(final int maxFrameSize) {
      this.maxFrameSize = maxFrameSize;
   }
}
