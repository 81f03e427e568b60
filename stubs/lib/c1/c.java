// Stand-in for a Kontakt.io SDK base class under its R8 name c1.c (the SDK is not served on Maven):
// the project's cloud response types (app/render) extend it and use none of its members.
package c1;

public class c {
}
