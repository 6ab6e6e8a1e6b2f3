/*
 * Holds an acquire and a release priority as plain ints for each of eight channel kinds: call,
 * TTS, alerts, media, user ASR, DM ASR, sound beep and ASR beep. The full constructor takes all
 * sixteen values plus a bitmask that swaps chosen ones for built-in defaults, and the no-argument
 * constructor sets every mask bit to get the defaults alone. equals, hashCode and toString each
 * cover all sixteen fields in the same declaration order, giving the class value semantics.
 */
package channel.priority;


public final class ChannelPriorities {
  /**
   * Fields are public and non-final, so callers may reassign them after construction; equals,
   * hashCode and toString always read the current values.
   */
  public int callChannelAcquirePriority;
  public int callChannelReleasePriority;
  public int ttsChannelAcquirePriority;
  public int ttsChannelReleasePriority;
  public int alertsChannelAcquirePriority;
  public int alertsChannelReleasePriority;
  public int mediaChannelAcquirePriority;
  public int mediaChannelReleasePriority;
  public int userASRChannelAcquirePriority;
  public int userASRChannelReleasePriority;
  public int dmASRChannelAcquirePriority;
  public int dmASRChannelReleasePriority;
  public int soundBeepChannelAcquirePriority;
  public int soundBeepChannelReleasePriority;
  public int asrBeepChannelAcquirePriority;
  public int asrBeepChannelReleasePriority;

  // Each set bit in mask replaces the matching argument with its default priority.
  public ChannelPriorities(
      int callChannelAcquirePriority,
      int callChannelReleasePriority,
      int ttsChannelAcquirePriority,
      int ttsChannelReleasePriority,
      int alertsChannelAcquirePriority,
      int alertsChannelReleasePriority,
      int mediaChannelAcquirePriority,
      int mediaChannelReleasePriority,
      int userASRChannelAcquirePriority,
      int userASRChannelReleasePriority,
      int dmASRChannelAcquirePriority,
      int dmASRChannelReleasePriority,
      int soundBeepChannelAcquirePriority,
      int soundBeepChannelReleasePriority,
      int asrBeepChannelAcquirePriority,
      int asrBeepChannelReleasePriority,
      int mask) {
    // Bit values 1, 2, 4 up to 0x8000 map to the sixteen fields in declaration order, so bit n
    // selects the default of the n-th field. Example: mask 5 is 1 | 4, so call acquire becomes 100
    // and TTS acquire becomes 200, while the other fourteen keep their arguments; mask 0 keeps
    // every argument. Bits above 0x8000 are never tested, so 0x10000 behaves like 0.
    this.callChannelAcquirePriority = (mask & 1) != 0 ? 100 : callChannelAcquirePriority;
    this.callChannelReleasePriority = (mask & 2) != 0 ? 100 : callChannelReleasePriority;
    this.ttsChannelAcquirePriority = (mask & 4) != 0 ? 200 : ttsChannelAcquirePriority;
    this.ttsChannelReleasePriority = (mask & 8) != 0 ? 300 : ttsChannelReleasePriority;
    this.alertsChannelAcquirePriority = (mask & 16) != 0 ? 200 : alertsChannelAcquirePriority;
    this.alertsChannelReleasePriority = (mask & 32) != 0 ? 300 : alertsChannelReleasePriority;
    this.mediaChannelAcquirePriority = (mask & 64) != 0 ? 300 : mediaChannelAcquirePriority;
    this.mediaChannelReleasePriority = (mask & 128) != 0 ? 500 : mediaChannelReleasePriority;
    this.userASRChannelAcquirePriority = (mask & 256) != 0 ? 100 : userASRChannelAcquirePriority;
    this.userASRChannelReleasePriority = (mask & 512) != 0 ? 200 : userASRChannelReleasePriority;
    this.dmASRChannelAcquirePriority = (mask & 1024) != 0 ? 400 : dmASRChannelAcquirePriority;
    this.dmASRChannelReleasePriority = (mask & 2048) != 0 ? 300 : dmASRChannelReleasePriority;
    this.soundBeepChannelAcquirePriority = (mask & 4096) != 0 ? 500 : soundBeepChannelAcquirePriority;
    this.soundBeepChannelReleasePriority = (mask & 8192) != 0 ? 500 : soundBeepChannelReleasePriority;
    this.asrBeepChannelAcquirePriority = (mask & 16384) != 0 ? 500 : asrBeepChannelAcquirePriority;
    this.asrBeepChannelReleasePriority = (mask & 0x8000) != 0 ? 400 : asrBeepChannelReleasePriority;
  }

  /**
   * 65535 is 0xFFFF, all sixteen bits, so every zero argument is discarded. The result, as
   * acquire/release: call 100/100, TTS 200/300, alerts 200/300, media 300/500, user ASR 100/200,
   * DM ASR 400/300, sound beep 500/500, ASR beep 500/400.
   */
  public ChannelPriorities() {
    this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 65535);
  }

  @Override
  public boolean equals(Object o) {
    // Compares all sixteen fields in declaration order and returns at the first mismatch; null and
    // other types fail the instanceof test, and the class being final keeps the comparison
    // symmetric.
    if (this == o)
      return true;
    if (!(o instanceof ChannelPriorities))
      return false;
    ChannelPriorities channelPriorities = (ChannelPriorities) o;
    if (this.callChannelAcquirePriority != channelPriorities.callChannelAcquirePriority)
      return false;
    if (this.callChannelReleasePriority != channelPriorities.callChannelReleasePriority)
      return false;
    if (this.ttsChannelAcquirePriority != channelPriorities.ttsChannelAcquirePriority)
      return false;
    if (this.ttsChannelReleasePriority != channelPriorities.ttsChannelReleasePriority)
      return false;
    if (this.alertsChannelAcquirePriority != channelPriorities.alertsChannelAcquirePriority)
      return false;
    if (this.alertsChannelReleasePriority != channelPriorities.alertsChannelReleasePriority)
      return false;
    if (this.mediaChannelAcquirePriority != channelPriorities.mediaChannelAcquirePriority)
      return false;
    if (this.mediaChannelReleasePriority != channelPriorities.mediaChannelReleasePriority)
      return false;
    if (this.userASRChannelAcquirePriority != channelPriorities.userASRChannelAcquirePriority)
      return false;
    if (this.userASRChannelReleasePriority != channelPriorities.userASRChannelReleasePriority)
      return false;
    if (this.dmASRChannelAcquirePriority != channelPriorities.dmASRChannelAcquirePriority)
      return false;
    if (this.dmASRChannelReleasePriority != channelPriorities.dmASRChannelReleasePriority)
      return false;
    if (this.soundBeepChannelAcquirePriority != channelPriorities.soundBeepChannelAcquirePriority)
      return false;
    if (this.soundBeepChannelReleasePriority != channelPriorities.soundBeepChannelReleasePriority)
      return false;
    if (this.asrBeepChannelAcquirePriority != channelPriorities.asrBeepChannelAcquirePriority)
      return false;
    return (this.asrBeepChannelReleasePriority == channelPriorities.asrBeepChannelReleasePriority);
  }

  @Override
  public int hashCode() {
    // Integer.hashCode returns the int itself, and each line folds in one more field before
    // multiplying by 31, so the result is the sum of field i times 31 to the power 15 minus i,
    // wrapping silently on int overflow. Example: all fields 0 except
    // asrBeepChannelReleasePriority 400 gives 400; only asrBeepChannelAcquirePriority 1 gives 31.
    // Objects equal under equals therefore always share a hash.
    int n = Integer.hashCode(this.callChannelAcquirePriority);
    n = (n * 31 + Integer.hashCode(this.callChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.ttsChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.ttsChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.alertsChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.alertsChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.mediaChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.mediaChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.userASRChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.userASRChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.dmASRChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.dmASRChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.soundBeepChannelAcquirePriority)) * 31;
    n = (n + Integer.hashCode(this.soundBeepChannelReleasePriority)) * 31;
    n = (n + Integer.hashCode(this.asrBeepChannelAcquirePriority)) * 31;
    return n + Integer.hashCode(this.asrBeepChannelReleasePriority);
  }

  @Override
  public String toString() {
    // The text opens with the literal Builder( rather than the class name, then lists each field
    // as name=value in declaration order and closes with a parenthesis.
    StringBuilder stringBuilder1 = new StringBuilder("Builder(callChannelAcquirePriority=");
    stringBuilder1.append(this.callChannelAcquirePriority);
    stringBuilder1.append(", callChannelReleasePriority=");
    stringBuilder1.append(this.callChannelReleasePriority);
    stringBuilder1.append(", ttsChannelAcquirePriority=");
    stringBuilder1.append(this.ttsChannelAcquirePriority);
    stringBuilder1.append(", ttsChannelReleasePriority=");
    stringBuilder1.append(this.ttsChannelReleasePriority);
    stringBuilder1.append(", alertsChannelAcquirePriority=");
    stringBuilder1.append(this.alertsChannelAcquirePriority);
    stringBuilder1.append(", alertsChannelReleasePriority=");
    stringBuilder1.append(this.alertsChannelReleasePriority);
    stringBuilder1.append(", mediaChannelAcquirePriority=");
    stringBuilder1.append(this.mediaChannelAcquirePriority);
    stringBuilder1.append(", mediaChannelReleasePriority=");
    stringBuilder1.append(this.mediaChannelReleasePriority);
    stringBuilder1.append(", userASRChannelAcquirePriority=");
    stringBuilder1.append(this.userASRChannelAcquirePriority);
    stringBuilder1.append(", userASRChannelReleasePriority=");
    stringBuilder1.append(this.userASRChannelReleasePriority);
    stringBuilder1.append(", dmASRChannelAcquirePriority=");
    stringBuilder1.append(this.dmASRChannelAcquirePriority);
    stringBuilder1.append(", dmASRChannelReleasePriority=");
    stringBuilder1.append(this.dmASRChannelReleasePriority);
    stringBuilder1.append(", soundBeepChannelAcquirePriority=");
    stringBuilder1.append(this.soundBeepChannelAcquirePriority);
    stringBuilder1.append(", soundBeepChannelReleasePriority=");
    stringBuilder1.append(this.soundBeepChannelReleasePriority);
    stringBuilder1.append(", asrBeepChannelAcquirePriority=");
    stringBuilder1.append(this.asrBeepChannelAcquirePriority);
    stringBuilder1.append(", asrBeepChannelReleasePriority=");
    return stringBuilder1.append(this.asrBeepChannelReleasePriority).append(')').toString();
  }
}
