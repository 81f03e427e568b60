package app.email;

import com.norvivex.connectiongateway.retrofit.email.dto.Email;

import functional.Mapper;

public final class EmailSendFunction implements Mapper {

  public final HeadsetHolder owner;
  public final String toEmailAddress;
  public final String subject;
  public final String message;

  public EmailSendFunction(HeadsetHolder owner, String toEmailAddress, String subject, String message) {
    this.owner = owner;
    this.toEmailAddress = toEmailAddress;
    this.subject = subject;
    this.message = message;
  }

  @Override
  public Object apply(Object o) {
    String it = (String) o;
    // The input must be a String or the cast throws. It is passed as the first argument, and with
    // no headsetApi the result is null.
    return owner.headsetApi == null ? null : owner.headsetApi.sendEmail(it, new Email(toEmailAddress, subject, message));
  }
}
