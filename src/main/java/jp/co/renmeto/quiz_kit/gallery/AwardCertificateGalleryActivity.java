/*
 * Lists each page of the app's award certificate in a plain ListView, marking acquired pages with
 * a filled star and the rest with an empty one. The certificate comes from the global
 * QuizEnvironment model; tapping an acquired row launches its certificate, and tapping a locked
 * row does nothing.
 */
package jp.co.renmeto.quiz_kit.gallery;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo;

/**
 * The pages of the app's certificate, one row each; an acquired page opens its certificate.
 */
public class AwardCertificateGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AwardCertificate certificate = QuizEnvironment.getInstance().getModel().getAwardCertificate();
        final List<AwardCertificateInfo> infos = certificate.getAwardCertificateInfoList();
        // Must have at least as many entries as infos, since both the loop below and the click
        // handler index it by row position.
        final boolean[] acquired = certificate.isAcquiredArray();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            // Row i shows page i, so the position in the click handler maps straight back to infos
            // and acquired.
            titles.add((acquired[i] ? "★ " : "☆ ") + infos.get(i).title(this));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (acquired[position]) {
                AwardCertificateLauncher.startCertificateWithInfo(this, certificate, infos.get(position), false);
            }
        });
        setContentView(list);
    }
}
