/*
 * Groups several Subject objects into one study unit, built either from a record (ID, name and
 * comma-separated subject IDs looked up through Model) or from a ready-made list. Both
 * constructors point each subject back at this group. Challenged, cleared and score totals are
 * re-summed over the subjects on every call. The maximum score is summed once at construction, and
 * the question count is summed on first request and then cached. A random question comes from one
 * randomly picked subject.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectGroup extends StudyObject
{
    /**
     * Expects at least three record fields: index 0 is the ID, 1 the name and 2 the subject IDs;
     * each ID must be one that model.findSubjectByID can resolve, since its result is used at
     * once.
     */
    public SubjectGroup(String[] idAndTitleAndCSV, Model model)
    {
        this.setID(idAndTitleAndCSV[0]);
        // Serial IDs come from a static counter that Model resets before it reads the groups.
        this.setSerialID(sSerialIDCounter++);
        this.setName(idAndTitleAndCSV[1]);

        // For example "s1,s2,s3" yields three lookups, and the subjects keep that order in
        // mSubjects.
        String[] subjectIDs = idAndTitleAndCSV[2].split(",");

        List<Subject> subjects = new ArrayList<>(subjectIDs.length);
        for (String subjectID : subjectIDs)
        {
            Subject subject = model.findSubjectByID(subjectID);
            subject.setSubjectGroup(this);
            subjects.add(subject);
        }
        mSubjects = subjects;
        // Must run after mSubjects is assigned, because it sums over that list.
        this.initMaxScore();
    }

    /**
     * Sets no ID, name or serial ID and does not advance the serial counter; the given list itself
     * is kept, not a copy.
     */
    public SubjectGroup(List<Subject> subjects)
    {
        mSubjects = subjects;
        for (Subject subject : subjects)
        {
            subject.setSubjectGroup(this);
        }
        this.initMaxScore();
    }

    private int mMaxScore = 0;

    /**
     * Stored once, so later changes to a subject's maximum score are not reflected in getMaxScore.
     */
    private void initMaxScore()
    {
        mMaxScore = 0;
        for (Subject subject : mSubjects)
        {
            mMaxScore += subject.getMaxScore();
        }
    }

    @Override
    public int getChallengedQuestionsCount()
    {
        int ret = 0;
        for (Subject subject : mSubjects)
        {
            ret += subject.getChallengedQuestionsCount();
        }
        return ret;
    }

    @Override
    public int getClearedQuestionsCount()
    {
        int ret = 0;
        for (Subject subject : mSubjects)
        {
            ret += subject.getClearedQuestionsCount();
        }
        return ret;
    }

    @Override
    public int getMaxScore()
    {
        return mMaxScore;
    }

    @Override
    public Question getQuestionAtRandom()
    {
        // Picks a subject first and then lets that subject pick the question.
        Subject subject = AppKitUtils.pickRandom(mSubjects);
        return subject.getQuestionAtRandom();
    }

    /**
     * -1 means "not yet computed"; the first getQuestionsCount call fills it, and later changes to
     * the subjects' counts are not seen.
     */
    private int mQuestionsCount = -1;

    @Override
    public int getQuestionsCount()
    {
        if (mQuestionsCount == -1)
        {
            mQuestionsCount = 0;
            for (Subject subject : mSubjects)
            {
                mQuestionsCount += subject.getQuestionsCount();
            }
        }
        return mQuestionsCount;
    }

    @Override
    public int getScore()
    {
        int ret = 0;
        for (Subject subject : mSubjects)
        {
            ret += subject.getScore();
        }
        return ret;
    }

    @Override
    public void reset()
    {
        for (Subject subject : mSubjects)
        {
            subject.reset();
        }
    }

    private List<Subject> mSubjects;

    public List<Subject> getSubjects()
    {
        // Returns the stored list itself, so changes made through it affect every total computed
        // here.
        return mSubjects;
    }

    @Override
    public String getIntentSerialIDName()
    {
        return "jp.co.renmeto.quiz_kit.subject_group_index";
    }

    /**
     * Shared by all instances and advanced only by the record constructor.
     */
    public static int sSerialIDCounter = 0;

    @Override
    public String getLogName()
    {
        return "subject_groups";
    }
}
