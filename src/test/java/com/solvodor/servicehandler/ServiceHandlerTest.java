/*
 * Checks makeServiceCall against BackEnd. A POST to login.php whose fields hold a quote, plus,
 * ampersand, equals and space must reach the back end decoded to the same values, and the answer
 * body comes back as sent. A path the back end answers with 404, and a call to an unanswered local
 * port, must both give null.
 */
package com.solvodor.servicehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackEnd;

/** The web service calls: the form as sent, and no answer when the call fails. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

	@Test
	public void postsThePairsAsAForm_andGivesNullWhenNothingOrAnErrorAnswers() throws Exception {
		BackEnd backEnd = BackEnd.start();
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("user_email", "o'neil+1@team.example"),
				new BasicNameValuePair("user_pass", "p&ss=w rd"));
		String body = new ServiceHandler().makeServiceCall("http://videos.stream.example/baseballs/login.php", ServiceHandler.POST, form);
		// start empties the back end's users, so login answers as for an unknown user.
		assertEquals("{\"userid\":\"\",\"message\":\"not successfull\"}", body);
		assertEquals("p&ss=w rd", backEnd.requests().get(0).params.get("user_pass"));
		assertEquals("o'neil+1@team.example", backEnd.requests().get(0).params.get("user_email"));

		assertNull(new ServiceHandler().makeServiceCall("http://videos.stream.example/baseballs/none.php", ServiceHandler.POST, form));
		assertNull(new ServiceHandler().makeServiceCall("http://localhost:9/baseballs/login.php", ServiceHandler.POST, form));
	}
}
