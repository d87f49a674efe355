/*
 * Defines the seven taste-profile questions, each with an analytics id and string resources for
 * its title and subtitle, which are resolved through the application context. The two static
 * methods build maps in declaration order, keyed by constant name. One map holds every question,
 * the other only those named in a given set.
 */
package com.mirivio.android.tasteprofile2014;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.LinkedHashMap;
import java.util.Set;

public enum TasteProfileQuestion {

    /**
     * The first argument is only the id sent with analytics events. The constant's name, not this
     * id, is the map key and the value the questions screen passes on and removes from its
     * remaining set.
     */
    ONE("LastGoodBook", R.string.tasteProfile2014_question0Title, R.string.tasteProfile2014_question0SubTitle),
    TWO("FavouriteAuthorBook", R.string.tasteProfile2014_question1Title, R.string.tasteProfile2014_question1SubTitle),
    THREE("HaventRead", R.string.tasteProfile2014_question2Title, R.string.tasteProfile2014_question2SubTitle),
    FOUR("AllTimeFavourite", R.string.tasteProfile2014_question3Title, R.string.tasteProfile2014_question3SubTitle),
    FIVE("ChangedYourLife", R.string.tasteProfile2014_question4Title, R.string.tasteProfile2014_question4SubTitle),
    SIX("LaughOutLoud", R.string.tasteProfile2014_question5Title, R.string.tasteProfile2014_question5SubTitle),
    SEVEN("MadeYouThink", R.string.tasteProfile2014_question6Title, R.string.tasteProfile2014_question6SubTitle);

    private int questionId;
    private int statementId;
    private String trackingQuestionId;


    private TasteProfileQuestion(String trackingQuestionId, int questionId, int statementId) {
        this.trackingQuestionId = trackingQuestionId;
        this.questionId = questionId;
        this.statementId = statementId;
    }

    public String getTrackingQuestionId() {
        return trackingQuestionId;
    }

    public String getQuestion() {
        return Application.getContext().getString(questionId);
    }

    public String getStatement() {
        return Application.getContext().getString(statementId);
    }

    public static LinkedHashMap<String, TasteProfileQuestion> valuesMap() {
        LinkedHashMap<String, TasteProfileQuestion> map = new LinkedHashMap<String, TasteProfileQuestion>();

        for (TasteProfileQuestion credit : values()) {
           map.put(credit.name(), credit);
        }

        return map;
    }

    /**
     * A null set means no filter and returns every question, while an empty set returns an empty
     * map. Order follows the enum, not the set, so {SEVEN, TWO} yields TWO then SEVEN. Names that
     * match no constant are ignored.
     */
    public static LinkedHashMap<String, TasteProfileQuestion> getValues(Set<String> remainingQuestions) {
        LinkedHashMap<String, TasteProfileQuestion> map;
        if (remainingQuestions == null) {
            map = TasteProfileQuestion.valuesMap();
        } else {
            map = new LinkedHashMap<String, TasteProfileQuestion>();
            for (TasteProfileQuestion question : values()) {
                if (remainingQuestions.contains(question.name())) {
                    map.put(question.name(), question);
                }
            }
        }
        return map;
    }
}
