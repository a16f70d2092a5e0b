/*
 * Holds fixed message strings as interface fields, which are implicitly public, static and final:
 * availability and exit texts plus nine level messages.
 */
package com.briverix.utils;

public interface Constants {

    String NOT_AVAILABLE = "is not available";
    String AVAILABLE = "is available";
    String EXIT_MESSAGE = "Press back twice to exit";

    String FIRST_LEVEL = "Hey please... don't disturb me";
    String SECOND_LEVEL = "Again iam telling you please don't disturb me";
    String THIRD_LEVEL = "I am getting angry";
    /**
     * FOURTH and SEVENTH share the same text, as do FIFTH and EIGHT.
     */
    String FOURTH_LEVEL = "I can't tell anything....";
    String FIFTH_LEVEL = "Going to die please stop beating me!..";
    String SIXTH_LEVEL = "Became very angry......";
    String SEVENTH_LEVEL = "I can't tell anything....";
    String EIGHT_LEVEL = "Going to die please stop beating me!..";
    String NINTH_LEVEL = "Dead!...";


}
