package app.email;

import com.norvivex.connectiongateway.retrofit.email.dto.Email;

import io.reactivex.functions.Function;

public final class EmailSendFunction implements Function {

  public final EmailClient owner;
  public final String toEmailAddress;
  public final String subject;
  public final String message;

  public EmailSendFunction(EmailClient owner, String toEmailAddress, String subject, String message) {
    this.owner = owner;
    this.toEmailAddress = toEmailAddress;
    this.subject = subject;
    this.message = message;
  }

  @Override
  public Object apply(Object o) {
    String it = (String) o;
    // The input must be a String or the cast throws. It is passed as the first argument, and with
    // no api the result is null.
    return owner.api == null ? null : owner.api.sendEmail(it, new Email(toEmailAddress, subject, message));
  }
}
