/*
 * Turns a LogRecord into text lines. Each line starts with the same prefix of time, thread name,
 * short class name and method name. A multi-line message becomes one prefixed line per message
 * line. A Throwable, whether passed as the message or attached to the record, becomes one prefixed
 * line per stack-trace line. getThrownMessage is shared by both throwable paths. The main method
 * only shows how a multi-line string is split into lines.
 */
package com.tellaria.arch.service.logging;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleFormatter extends Formatter {

	/**
	 * Source class, source method and message must all be non-null, since each is dereferenced
	 * without a check.
	 */
	public String format(LogRecord record) {

        Date recordedDate = new Date(record.getMillis());

        String threadId = record.getThreadId();

        String sourceClass = record.getSourceClassName();
        // Keeps only the text after the last dot: "a.b.Foo" becomes "Foo". A name with no dot
        // gives index -1 and stays whole.
        sourceClass = sourceClass.substring(sourceClass.lastIndexOf(".")+1);

        String sourceMethod = record.getSourceMethodName();
        // Drops a signature suffix: "run(int)" becomes "run"; a name without "(" is kept
        // unchanged.
        int parenIndex = sourceMethod.indexOf("(");
        if (parenIndex >= 0) {
            sourceMethod = sourceMethod.substring(0, parenIndex);
        }

        Object message = record.getMessage();
        Throwable thrown = record.getThrown();

        StringWriter stringWriter = new StringWriter(50);
        PrintWriter printWriter = new PrintWriter(stringWriter);

        StringBuffer buffer = new StringBuffer(50);

        // The hour uses the 12-hour pattern letter and is separated from the minutes by a hyphen,
        // and there is no AM/PM marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh-mm");
        buffer.append(dateFormat.format(recordedDate));
        buffer.append(":" + threadId);
        buffer.append(":" + sourceClass);
        buffer.append(":" + sourceMethod);

        String messagePrefix = buffer.toString();

        // Process Message
        if (!(message instanceof Throwable)) {

            // Splits on line terminators so each line gets its own prefix: "a\nb" becomes two
            // lines, "prefix:a" and "prefix:b". An empty message produces no lines at all.
            try {
                String messageList = message.toString();
                StringReader stringReader = new StringReader(messageList);
                BufferedReader bufferedReader = new BufferedReader(stringReader);

                String line = null;

                while ( (line = bufferedReader.readLine() ) != null ) {
                    printWriter.println(messagePrefix + ":" + line );
                }

            }catch (Exception exception) {
                throw new RuntimeException("Unable to process log message :" + exception.getMessage(), exception);
            }

        } else {

            // A Throwable passed as the message is rendered as a stack trace instead of through
            // toString.
            Throwable throwable = (Throwable) message;
            getThrownMessage(throwable, printWriter, messagePrefix);
        }

        //Process Thrown
        if (thrown != null) {
            // An attached throwable is written after the message lines, so a record can hold two
            // stack traces.
            getThrownMessage(thrown, printWriter, messagePrefix);
        }

        printWriter.flush();
        // Every emitted line ends with the platform line separator, so the result needs no newline
        // added.
        return stringWriter.getBuffer().toString();
	}



    /**
     * Renders the stack trace to memory and rewrites it with the same prefix on every line, so a
     * trace can be grepped alongside its message.
     */
    protected static void getThrownMessage(Throwable thrown,
                                           PrintWriter writer,
                                           String messagePrefix) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteArrayOutputStream);

        // The trace is encoded to bytes and decoded back with the platform default charset.
        thrown.printStackTrace(printStream);

        StringReader stringReader = new StringReader(byteArrayOutputStream.toString());
        BufferedReader bufferedReader = new BufferedReader(stringReader);

        try {

            String line = null;
            // An unprefixed empty line separates the trace from whatever was written before it.
            writer.println();
            while ((line = bufferedReader.readLine() ) != null) {
                writer.println(messagePrefix + ":" + line);
            }

        }catch (Exception exception) {
            throw new RuntimeException("Unable to process throwable log message :" + exception.getMessage(), exception);
        }

    }

	/**
	 * Prints three lines read back from one buffered string, showing the same readLine split that
	 * format uses.
	 */
	public static void main(String[] args) {

		StringWriter stringWriter = new StringWriter(50);
		PrintWriter printWriter = new PrintWriter(stringWriter);
		printWriter.println("Hello");
		printWriter.println("World!");
		printWriter.println("- How are you?");
		printWriter.flush();

		String message = stringWriter.getBuffer().toString();

		StringReader stringReader = new StringReader(message);
		BufferedReader bufferedReader = new BufferedReader(stringReader);

		try {
			String line = null;
			while ((line =bufferedReader.readLine() ) != null) {
				System.out.println(line);
			}
		} catch (Exception exception) {
		 	// Never occur
		}

	}
}
