package com.belrozo.videobox.confapp.meeting;

/**
 * One meeting-password rule as the rule list shows it: its text, its rule bit and whether the
 * password typed so far meets it.
 */
public class PasswordItem {
    private String ruleTxt;
    private int ruleType;
    private boolean correct;

    public String getRuleTxt() {
        return ruleTxt;
    }

    public void setRuleTxt(String ruleTxt) {
        this.ruleTxt = ruleTxt;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
